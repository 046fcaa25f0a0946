/*
 * A mutable bean for one review row, filled through setters. The string fields start null and the
 * rating starts at 0.
 */
package app.pay98.Entity;

/**
 * One customer review as the comments list shows it.
 */
public class Comment {

    private String title;
    private String date;
    private String body;
    private String author;
    /**
     * The rating is a primitive, so an unset rating reads 0 rather than null.
     */
    private int rating;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
