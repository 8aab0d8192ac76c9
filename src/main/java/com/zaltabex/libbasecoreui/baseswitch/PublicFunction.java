package com.zaltabex.libbasecoreui.baseswitch;

import com.blankj.utilcode.util.ToastUtils;
import com.zaltabex.libbasecoreui.user.UserInfoUtils;
import com.zaltabex.libbasecoreui.utils.MmkvUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Usage checks of the paid features, by position (1 essays, 2 documents, 3 tools).
 */
public class PublicFunction {
    /** Free uses of each position per day for a user who is not VIP. */
    private static final int FREE_TIMES_PER_DAY = 3;

    /**
     * True with the pay switch off or for a VIP; otherwise while today's free uses of this
     * position last, each true answer spending one. When refused, showTip tells the user why.
     */
    public static boolean checkCanUsedByPosition(int position, boolean showTip) {
        if (!SwitchKeyUtils.getPayStatus() || UserInfoUtils.getInstance().isVip()) {
            return true;
        }
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        String dayKey = "used_day_" + position;
        String countKey = "used_count_" + position;
        int used = today.equals(MmkvUtils.get(dayKey, "")) ? MmkvUtils.get(countKey, 0) : 0;
        if (used < FREE_TIMES_PER_DAY) {
            MmkvUtils.save(dayKey, today);
            MmkvUtils.save(countKey, used + 1);
            return true;
        }
        if (showTip) {
            ToastUtils.showShort("今日免费次数已用完，开通VIP后可继续使用");
        }
        return false;
    }
}
