package app.ui;

/**
 * One row of the category list: its icon (a drawable id), title, the total shown beside it and the
 * statuses it opens.
 */
public class CategoryItem {
    public int icon;
    public String title;
    public String total;
    public String[] poetry;

    public CategoryItem(int icon, String title, String total, String[] poetry) {
        this.icon = icon;
        this.title = title;
        this.total = total;
        this.poetry = poetry;
    }
}
