/*
 * Repeats one card bitmap in an even grid on a white sheet bitmap. Container and card sizes share
 * one unit, and radio turns that unit into pixels, both for the sheet size and for where each card
 * is drawn. get reads every field, so the sizes, radio and cardBitmap must all be set before it is
 * called.
 */
package com.ralvelio.modlue_photo_id.wz;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * 把同一张证件照按行列排版到一张白底相纸上
 */
public class TypeSettingLogic {

    private float widthContainer=15.2f;//容器宽
    private float heightContainer=10.2f;//容器高
    private float heightCard=3.5f;
    private float widthCard=2.5f;

    private Bitmap cardBitmap;
    /**
     * Pixels per size unit. Left at 0, the sheet would be 0 by 0 pixels, and Bitmap.createBitmap
     * throws for that.
     */
    private float radio;
    /**
     * Lays columns cards across and rows cards down; returns null when they don't fit. setRadio and
     * setCardBitmap must be called first.
     */
    public Bitmap get(int rows,int columns){
        float widthCardTotal=widthCard*columns;
        float heightCardTotal=heightCard*rows;
        // 证件照之间及与边缘的均匀间距
        float xMargin=(widthContainer-widthCardTotal)/(columns+1);
        // With the default sizes and 2 rows, the gap is (10.2 - 7) / 3, about 1.07.
        float yMargin=(heightContainer-heightCardTotal)/(rows+1);

        // A negative gap means the cards together are wider or taller than the sheet, so nothing
        // is drawn.
        if(xMargin<0||yMargin<0){
            System.out.println("不合适生成");
            return null;
        }
        // Truncates to whole pixels, so radio 100 gives a 1520 by 1020 sheet.
        Bitmap bitmap= Bitmap.createBitmap((int) (widthContainer*radio),(int) (heightContainer*radio), Bitmap.Config.ARGB_8888);
        // A new ARGB bitmap starts transparent, so this fill is what gives the paper its white
        // background.
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas=new Canvas(bitmap);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                // Card j starts after j cards and j+1 gaps. For j=1, default sizes, 4 across, that
                // is 2.5 + 2*1.04 = 4.58.
                float x=(j*widthCard)+((j+1)*xMargin);
                float y=(i*heightCard)+((i+1)*yMargin);
                // The card is drawn at its own pixel size, not scaled to widthCard*radio, so it
                // must already be that size for the gaps to come out even.
                canvas.drawBitmap(cardBitmap,x*radio,y*radio,null);
            }
        }

        canvas.save();
        canvas.restore();
        return bitmap;
    }

    public void setRadio(float radio) {
        this.radio = radio;
    }

    public void setCardBitmap(Bitmap cardBitmap) {
        this.cardBitmap = cardBitmap;
    }

    public float getWidthContainer() {
        return widthContainer;
    }

    public void setWidthContainer(float widthContainer) {
        this.widthContainer = widthContainer;
    }

    public float getHeightContainer() {
        return heightContainer;
    }

    public void setHeightContainer(float heightContainer) {
        this.heightContainer = heightContainer;
    }

    public float getHeightCard() {
        return heightCard;
    }

    public void setHeightCard(float heightCard) {
        this.heightCard = heightCard;
    }

    public float getWidthCard() {
        return widthCard;
    }

    public void setWidthCard(float widthCard) {
        this.widthCard = widthCard;
    }

    public Bitmap getCardBitmap() {
        return cardBitmap;
    }

    public float getRadio() {
        return radio;
    }
}
