/*
 * Builds two fixed lists of ScanCardEntity values on first request and keeps them in static
 * fields, so every later caller gets the same list objects. getScanCardEntityList holds seven card
 * types and getScanIdCardEntityList holds two. Each getter checks its own field for null, fills it
 * once, and then keeps returning that list. Because the lists are ordinary mutable ArrayLists,
 * anything a caller adds, removes or edits stays visible to all later callers.
 */
package com.branorix.spfscan.model;

import com.branorix.spfscan.entity.ScanCardEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class DataProvider {

    /**
     * Null until the first call to getScanCardEntityList; after that it points to the same
     * populated list for the life of the process.
     */
    private static List<ScanCardEntity> scanCardEntityList ;
    /**
     * Filled lazily by getScanIdCardEntityList and kept apart from the seven-entry list above.
     */
    private static List<ScanCardEntity> scanIdCardEntityList ;

    public static List<ScanCardEntity> getScanCardEntityList() {
       // The list is built only when the field is null, so the entries below are created once;
       // later calls skip straight to the return.
       if(scanCardEntityList==null){
           scanCardEntityList = new ArrayList<>();
           ScanCardEntity scanCardEntity = new ScanCardEntity();
           scanCardEntity.setCardType(ScanCardEntity.CardType.HU_ZHAO);
           scanCardEntity.setId(1l);
           scanCardEntity.setName("通用");
           scanCardEntityList.add(scanCardEntity);

           ScanCardEntity scanCardEntity2 = new ScanCardEntity();
           scanCardEntity2.setCardType(ScanCardEntity.CardType.XING_SHI_ZHENG);
           scanCardEntity2.setId(2l);
           scanCardEntity2.setName("行驶证");
           scanCardEntityList.add(scanCardEntity2);

           ScanCardEntity scanCardEntity3 = new ScanCardEntity();
           scanCardEntity3.setCardType(ScanCardEntity.CardType.CHE_PAI);
           scanCardEntity3.setId(3l);
           scanCardEntity3.setName("车牌号");
           scanCardEntityList.add(scanCardEntity3);

           ScanCardEntity scanCardEntity4 = new ScanCardEntity();
           scanCardEntity4.setCardType(ScanCardEntity.CardType.HU_KOU_BEN);
           scanCardEntity4.setId(4l);
           scanCardEntity4.setName("户口本");
           scanCardEntityList.add(scanCardEntity4);

           ScanCardEntity scanCardEntity5 = new ScanCardEntity();
           scanCardEntity5.setCardType(ScanCardEntity.CardType.JIA_SHI_ZHENG);
           scanCardEntity5.setId(5l);
           scanCardEntity5.setName("驾驶证");
           scanCardEntityList.add(scanCardEntity5);

           ScanCardEntity scanCardEntity6 = new ScanCardEntity();
           scanCardEntity6.setCardType(ScanCardEntity.CardType.YIN_HANG_KA);
           scanCardEntity6.setId(6l);
           scanCardEntity6.setName("银行卡");
           scanCardEntityList.add(scanCardEntity6);

           ScanCardEntity scanCardEntity8 = new ScanCardEntity();
           scanCardEntity8.setCardType(ScanCardEntity.CardType.YIN_YE_ZHI_ZHAO);
           // Ids in this list run 1 through 6 and then 8, so code that looks entries up must match
           // on id, not on list position.
           scanCardEntity8.setId(8l);
           scanCardEntity8.setName("营业执照");
           scanCardEntityList.add(scanCardEntity8);

       }

        return scanCardEntityList;
    }

    public static List<ScanCardEntity> getScanIdCardEntityList(){
        // Same lazy rule as the other getter: the two entries are built on the first call only.
        if(scanIdCardEntityList==null){
            scanIdCardEntityList= new ArrayList<>();
            ScanCardEntity iDCardEntity = new ScanCardEntity();
            iDCardEntity.setCardType(ScanCardEntity.CardType.SHEN_FEN_ZHENG_0);
            // The two entries carry ids 0 and 9, which do not clash with ids 1 to 6 or 8 in the
            // other list.
            iDCardEntity.setId(0l);
            iDCardEntity.setName("正面");
            scanIdCardEntityList.add(iDCardEntity);

            ScanCardEntity iDCardEntity2 = new ScanCardEntity();
            iDCardEntity2.setCardType(ScanCardEntity.CardType.SHEN_FEN_ZHENG_1);
            iDCardEntity2.setId(9l);
            iDCardEntity2.setName("反面");
            scanIdCardEntityList.add(iDCardEntity2);

        }
        return  scanIdCardEntityList;
    }



}
