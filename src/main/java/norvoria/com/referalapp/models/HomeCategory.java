/*
 * Plain holder for one category: an int id and three strings for the name, referral price and type
 * name. The price is kept as text rather than a number, and fields start as null or 0 with no
 * checks in the setters.
 */
package norvoria.com.referalapp.models;

public class HomeCategory {
    private int categoryId;
    private String categoryName, referalPrice, categoryTypeName;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getReferalPrice() {
        return referalPrice;
    }

    public void setReferalPrice(String referalPrice) {
        this.referalPrice = referalPrice;
    }

    public String getCategoryTypeName() {
        return categoryTypeName;
    }

    public void setCategoryTypeName(String categoryTypeName) {
        this.categoryTypeName = categoryTypeName;
    }
}
