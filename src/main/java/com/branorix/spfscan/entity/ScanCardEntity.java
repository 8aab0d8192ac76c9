/*
 * Plain holder for one selectable scan type: a Long id, a display name and a CardType, each null
 * until its setter is called.
 */
package com.branorix.spfscan.entity;

/**
 * One entry of DataProvider's fixed scan-type lists: its card type, id and display name.
 */
public class ScanCardEntity {

    /**
     * The ID card has two values, SHEN_FEN_ZHENG_0 and SHEN_FEN_ZHENG_1, while every other card
     * type has one.
     */
    public enum CardType {
        HU_ZHAO, XING_SHI_ZHENG, CHE_PAI, HU_KOU_BEN, JIA_SHI_ZHENG, YIN_HANG_KA, YIN_YE_ZHI_ZHAO,
        SHEN_FEN_ZHENG_0, SHEN_FEN_ZHENG_1
    }

    /**
     * A boxed Long, so an entry without an id holds null rather than 0.
     */
    private Long id;
    private String name;
    private CardType cardType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CardType getCardType() {
        return cardType;
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }
}
