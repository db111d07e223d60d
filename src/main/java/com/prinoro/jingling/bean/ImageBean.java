/*
 * Holds the two file paths of one image, the large picture and its thumbnail, with plain getters
 * and setters and no checks on the values.
 */
package com.prinoro.jingling.bean;

/**
 * 本项目中主要的数据---图片的实体类
 */
public class ImageBean {

    private String detailPic; //大图地址
    private String completePic; //缩略图地址

    public String getDetailPic() {
        return detailPic;
    }

    public void setDetailPic(String detailPic) {
        this.detailPic = detailPic;
    }

    public String getCompletePic() {
        return completePic;
    }

    public void setCompletePic(String completePic) {
        this.completePic = completePic;
    }

    @Override
    public String toString() {
        return null;
    }


}
