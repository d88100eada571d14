/*
 * A purchasable plan with a product id, a title, and fee and original fee as strings. isSelect is
 * its only settable field; it marks a plan as chosen on screen and is not part of the product
 * data.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

import java.io.Serializable;

/**
 * 会员套餐 / 乐币套餐 (PRODUCT_BUG_LIST)
 */
public class MyVipBean implements Serializable {

    private int product_id;
    private String title;
    /**
     * Prices stay strings, so any arithmetic or comparison needs parsing first.
     */
    private String fee;
    private String original_fee;
    private boolean isSelect;

    public int getProduct_id() {
        return product_id;
    }

    public String getTitle() {
        return title;
    }

    public String getFee() {
        return fee;
    }

    public String getOriginal_fee() {
        return original_fee;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
