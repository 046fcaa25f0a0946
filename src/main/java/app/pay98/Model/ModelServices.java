/*
 * Holds one service entry's image, price and tag strings plus a ServiceFragModel.Note, filled
 * through setters rather than JSON annotations.
 */
package app.pay98.Model;

public class ModelServices {

    /**
     * These three fields have package access, so classes in app.pay98.Model can read and write
     * them without the getters.
     */
    String  imageResource, price, tag;
    private ServiceFragModel.Note note;

    public String getImageResource() {
        return imageResource;
    }

    public ServiceFragModel.Note getNote() {
        return note;
    }

    public String getPrice() {
        return price;
    }

    public String getTag() {
        return tag;
    }

    public void setImageResource(String imageResource) {
        this.imageResource = imageResource;
    }

    public void setNote(ServiceFragModel.Note note) {
        this.note = note;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


}
