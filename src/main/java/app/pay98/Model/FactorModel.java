/*
 * Holds an item's description, total and a list of arrays of DetailFactorModel.Datum rows. It is
 * filled only through its setters, since no field carries a JSON annotation.
 */
package app.pay98.Model;

import java.util.List;

/**
 * Plain holder for one item row of FactorActivity; not parsed by Gson.
 */
public class FactorModel {

    /**
     * Each list element is a whole array of rows, unlike DetailFactorModel.Item, whose customData
     * is a flat list of Datum.
     */
    private List<DetailFactorModel.Datum[]> custom_Data = null;
    private String description;
    private String total;

    public List<DetailFactorModel.Datum[]> getCustom_Data() {
        return custom_Data;
    }

    public String getDescription() {
        return description;
    }

    public String getTotal() {
        return total;
    }

    public void setCustom_Data(List<DetailFactorModel.Datum[]> custom_Data) {
        this.custom_Data = custom_Data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
