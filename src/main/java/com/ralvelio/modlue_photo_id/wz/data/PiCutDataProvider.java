/*
 * Supplies static data for the ID-photo screens: card sizes for one category, read from the
 * type_size.json asset, and a cached list of background colors. getData reads the asset through
 * getFileText inside an RxJava Observable, parses it and hands the resulting Card list to the
 * caller's DataCallBack. No scheduler is set, so all of this runs on the calling thread before
 * getData returns. getColorData builds its six entries on the first call and returns the same list
 * on every later call.
 */
package com.ralvelio.modlue_photo_id.wz.data;

import android.content.Context;

import com.ralvelio.modlue_photo_id.R;
import com.ralvelio.modlue_photo_id.wz.entity.Card;
import com.ralvelio.modlue_photo_id.wz.entity.ColorEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PiCutDataProvider {
   /**
    * Built on the first getColorData call and shared afterwards, so a setCheck on any returned
    * entry changes what later callers see.
    */
   private static List<ColorEntity> colorEntityList;
   /**
    * These five category names are both the top-level keys looked up in type_size.json and the
    * switch cases that choose each card's icon.
    */
   public static final String LYQZ="旅游签证";
   public static final String CGZC="常规尺寸";
   public static final String KSSX="考试所需";
   public static final String ZYZG="职业资格";
   public static final String SHCY="生活常用";
    /**
     *
     *
     * 获取证件数据
     * */
    public static void getData(Context context, String type,DataCallBack dataCallBack){

        Observable.create((ObservableOnSubscribe<List<Card>>) emitter -> {
            List<Card> cards = new ArrayList<>();
            String specData = getFileText(context, "type_size.json", "utf-8");
            JSONObject jsonObject = new JSONObject(specData);
            // type must name an array at the JSON root. Each element must hold name, plus width,
            // height, w and h read as ints.
            JSONArray jsonArray = jsonObject.getJSONArray(type);
            for (int i = 0; i < jsonArray.length(); i++) {
                String name = jsonArray.getJSONObject(i).getString("name");
                int width=jsonArray.getJSONObject(i).getInt("width");
                int height=jsonArray.getJSONObject(i).getInt("height");
                int w=jsonArray.getJSONObject(i).getInt("w");
                int h=jsonArray.getJSONObject(i).getInt("h");
                Card card = new Card();
                // width and height go to the px setters, w and h to the plain ones.
                card.sethPx(height);
                card.setwPx(width);
                card.setW(w);
                card.setH(h);
                card.setName(name);
                // LYQZ, KSSX and SHCY share one icon, while CGZC and ZYZG each get their own. Any
                // other type leaves the icon unset.
                switch (type){
                    case LYQZ:
                        card.setResIcon(R.mipmap.aa_icon_qianzhen);
                        break;
                    case CGZC:
                        card.setResIcon(R.mipmap.aa_icon_yicun);
                        break;
                    case ZYZG:
                        card.setResIcon(R.mipmap.aa_icon_zhengjian);
                        break;
                    case KSSX:
                        card.setResIcon(R.mipmap.aa_icon_qianzhen);
                        break;
                    case SHCY:
                        card.setResIcon(R.mipmap.aa_icon_qianzhen);
                        break;
                    default:
                        break;
                }
                cards.add(card);
            }
            // The list is emitted once, after every element is parsed, so the callback gets a
            // single call holding all the cards.
            emitter.onNext(cards);

        }).subscribe(new Observer<List<Card>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<Card> cards) {
                dataCallBack.onData(cards);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     *
     *
     * 获取证件回调
     * */
    public interface DataCallBack {
        void onData(List<Card> cards);
    }
    /**
     * Reads a whole asset file into a string in the given charset. Returns null when opening or
     * reading throws IOException.
     */
    public static String getFileText(Context context, String fileName, String code) {
        String fileText = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            // The buffer is sized from available() and filled by one read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            fileText = new String(buffer, code);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileText;
    }

    public static List<ColorEntity> getColorData() {
        // Every call after the first returns the cached list, so the entries below are built only
        // once.
        if (colorEntityList!=null)
            return colorEntityList;
        colorEntityList=new ArrayList<>();
        ColorEntity c1 = new ColorEntity();
        c1.setBg(R.mipmap.aa_edit_bgcolor_1);
        c1.setColorArguCode("blue");
        c1.setName("蓝色");
        c1.setCheck(false);
        c1.setColor("#4e80da");
        colorEntityList.add(c1);
        ColorEntity c2 = new ColorEntity();
        c2.setBg(R.mipmap.aa_edit_bgcolor_2);
        c2.setColorArguCode("white");
        c2.setName("白色");
        c2.setCheck(false);
        c2.setColor("#ffffff");
        colorEntityList.add(c2);

        // Entries are added in display order: blue, white, blue gradient, red, red gradient, gray
        // gradient. So index 2 is the blue gradient.
        ColorEntity c5 = new ColorEntity();
        c5.setBg(R.mipmap.aa_edit_bgcolor_5);
        c5.setColorArguCode("blue_gradual");
        c5.setName("蓝色渐变");
        // Blue gradient is the only entry whose check flag starts true.
        c5.setCheck(true);
        c5.setColor("#7daff9");
        colorEntityList.add(c5);

        ColorEntity c3 = new ColorEntity();
        c3.setBg(R.mipmap.aa_edit_bgcolor_3);
        c3.setColorArguCode("red");
        c3.setName("红色");
        c3.setCheck(false);
        c3.setColor("#b82b24");
        colorEntityList.add(c3);

        ColorEntity c6 = new ColorEntity();
        c6.setBg(R.mipmap.aa_edit_bgcolor_6);
        c6.setColorArguCode("red_gradual");
        c6.setName("红色渐变");
        c6.setCheck(false);
        c6.setColor("#d83933");
        colorEntityList.add(c6);

        ColorEntity c4= new ColorEntity();
        c4.setBg(R.mipmap.aa_edit_bgcolor_4);
        c4.setColorArguCode("gray_gradual");
        c4.setName("灰色渐变");
        c4.setCheck(false);
        c4.setColor("#dddddd");
        colorEntityList.add(c4);
        return colorEntityList;
    }


}
