/*
 * Carries the settings for one ID-photo request. PiCupClient reads bgColor, dpi and the mm width
 * and height from it.
 */
package com.ralvelio.modlue_photo_id.wz.picup;

/**
 * What the PicUp ID-photo call makes: background colour (hex without '#'), dpi, photo size and
 * print sheet size in mm, optional outfit name.
 */
public class IdPhotoParameter {
    /**
     * Hex colour without '#', for example ff0000 for red, sent to the service as it is.
     */
    private String bgColor;
    /**
     * Dots per inch. Together with the mm size it gives the pixel size that is sent; for example,
     * 25 mm at 300 dpi is round(7500 / 25.4) = 295 px.
     */
    private int dpi;
    private int mmWidth, mmHeight;
    private int printMmWidth, printMmHeight;
    private String printBgColor;
    private String dress;

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public int getDpi() {
        return dpi;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public int getMmWidth() {
        return mmWidth;
    }

    public void setMmWidth(int mmWidth) {
        this.mmWidth = mmWidth;
    }

    public int getMmHeight() {
        return mmHeight;
    }

    public void setMmHeight(int mmHeight) {
        this.mmHeight = mmHeight;
    }

    public void setPrintMmWidth(int printMmWidth) {
        this.printMmWidth = printMmWidth;
    }

    public void setPrintMmHeight(int printMmHeight) {
        this.printMmHeight = printMmHeight;
    }

    public void setPrintBgColor(String printBgColor) {
        this.printBgColor = printBgColor;
    }

    public String getDress() {
        return dress;
    }

    public void setDress(String dress) {
        this.dress = dress;
    }
}
