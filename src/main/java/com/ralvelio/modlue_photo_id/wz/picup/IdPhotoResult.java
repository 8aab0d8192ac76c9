/*
 * The result given to PiCupClient's callback. On success it has code 0 with Data; otherwise it has
 * the service's status and message, with null data.
 */
package com.ralvelio.modlue_photo_id.wz.picup;

/**
 * Answer of the PicUp ID-photo call: code 0 = made, with the photo's and print sheet's URLs.
 */
public class IdPhotoResult {
    private int code;
    private String msg;
    private Data data;

    public IdPhotoResult(int code, String msg, Data data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * An immutable pair of result images. PiCupClient fills only the photo and leaves the print
     * sheet null.
     */
    public static class Data {
        private final String idPhotoImage;
        private final String printLayoutImage;

        public Data(String idPhotoImage, String printLayoutImage) {
            this.idPhotoImage = idPhotoImage;
            this.printLayoutImage = printLayoutImage;
        }

        public String getIdPhotoImage() {
            return idPhotoImage;
        }

        public String getPrintLayoutImage() {
            return printLayoutImage;
        }
    }

    /**
     * Leaves out the print sheet, and prints null for the image when the call failed.
     */
    @Override
    public String toString() {
        return "IdPhotoResult{code=" + code + ", msg=" + msg + ", idPhotoImage="
                + (data == null ? null : data.idPhotoImage) + "}";
    }
}
