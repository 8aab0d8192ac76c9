/*
 * Binds Card items into list rows showing the name, an icon and a size line in millimetres and
 * pixels. The card held in cur gets the selected background. The caller sets cur and refreshes the
 * list, and setOnItemClick only passes through to the base adapter.
 */
package com.ralvelio.modlue_photo_id.wz.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralvelio.modlue_photo_id.R;
import com.ralvelio.modlue_photo_id.wz.entity.Card;

import java.util.List;

public class CardAdapter extends BaseQuickAdapter<Card, BaseViewHolder> {

    private Card cur;
    public CardAdapter(int layoutResId, List<Card> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Card item) {
        // For example, w 25, h 35, wPx 295 and hPx 413 give "25*35mm | 295*413px".
        String size= String.format("%s*%s%s",item.getW(),item.getH(),"mm");
        String sizePx=String.format("%s*%s%s",item.getwPx(),item.gethPx(),"px");
        size+= " | "+sizePx;
        TextView tv=helper.getView(R.id.tv_name);
        // Single-line scrolling together with the selected state lets a long name scroll as a
        // marquee, if the layout sets marquee ellipsizing.
        tv.setHorizontallyScrolling(true);
        tv.setSelected(true);

        // Compared by reference, so cur must be the very object from the list, not an equal copy.
        int bgRes=item==cur?R.drawable.bg_size_selected:R.drawable.bg_size_unselect;
        helper.setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_size,size)
                .setImageResource(R.id.iv_icon,item.getResIcon())
                .setBackgroundResource(R.id.item,bgRes);
    }

    public Card getCur() {
        return cur;
    }

    public void setCur(Card cur) {
        this.cur = cur;
    }

    @Override
    public void setOnItemClick(View v, int position) {
        super.setOnItemClick(v, position);
    }
}
