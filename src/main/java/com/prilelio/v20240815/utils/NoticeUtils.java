/*
 * Shows a red, full-width text banner at the top of the activity window that hides two seconds
 * after each message. A single instance is created lazily on the first getInstance call, attaches
 * itself to that activity's decor view in the constructor and starts hidden. showNotice fills in
 * the text and reveals the banner. destroy detaches it and clears the instance, so the next
 * getInstance builds a new one. The private static helpers build a two-button dialog on the
 * instance's context, where confirm ends the process.
 */
package com.prilelio.v20240815.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NoticeUtils extends LinearLayout {
    private Activity mActivity;
    private TextView tvNoticeContent;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile NoticeUtils instance;

    private NoticeUtils(Activity context) {
        super(context);
        mActivity = context;
        initView();
    }

    /**
     * The context is used only on the first call; later calls return the banner bound to the first
     * activity, whatever is passed.
     */
    public static NoticeUtils getInstance(Activity context) {
        if (instance == null) {
            synchronized (NoticeUtils.class) {
                if (instance == null) {
                    instance = new NoticeUtils(context);
                }
            }
        }
        return instance;
    }

    private void initView() {
        // 设置布局参数
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#FF3333"));
        setPadding(20, 15, 20, 15);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;
        setLayoutParams(layoutParams);

        // 初始化公告内容 TextView
        tvNoticeContent = new TextView(mActivity);
        tvNoticeContent.setTextColor(Color.WHITE);
        tvNoticeContent.setTextSize(16);
        tvNoticeContent.setGravity(Gravity.CENTER);
        addView(tvNoticeContent);

        // 将公告条添加到当前 Activity 的根布局中
        ViewGroup rootView = (ViewGroup) mActivity.getWindow().getDecorView();
        rootView.addView(this);

        // 设置初始状态为隐藏
        setVisibility(GONE);
    }

    // 显示公告
    public void showNotice(String message) {
        tvNoticeContent.setText(message);
        setVisibility(VISIBLE);
        // Each call schedules its own hide. If two messages are shown one second apart, the first
        // timer fires at 2000 ms and hides the second message after only one second on screen.
        postDelayed(() -> setVisibility(INVISIBLE), 2000);
    }


    // 隐藏公告
    public void hideNotice() {
        setVisibility(GONE);
    }

    public void destroy() {
        // Nothing happens when the banner has no parent, so instance and mActivity stay set in
        // that case.
        if (instance != null && this.getParent() != null) {
            ((ViewGroup) this.getParent()).removeView(this);
            instance = null;
            mActivity = null;
        }
    }

    private static void setDialogLayer(String message) {
        // Reads instance, so getInstance must have run and destroy must not have cleared it since.
        AlertDialog.Builder builder = new AlertDialog.Builder(instance.getContext());
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setCustomTitle(getMsgView(message));
        dialog.show();
        // The dialog's buttons exist only after show, so the restyling helpers must run after
        // dialog.show.
        getNegativeBtn(dialog);
        getPositiveBtn(dialog);
    }

    private static TextView getMsgView(String msg) {
        TextView msgView = new TextView(instance.getContext());
        msgView.setText(msg);
        msgView.setPadding(10, 10, 5, 5);
        msgView.setGravity(Gravity.CENTER_HORIZONTAL);
        msgView.setTextSize(18);
        msgView.setTextColor(Color.BLACK);
        return msgView;
    }

    private static void getPositiveBtn(final AlertDialog dialog) {
        Button positiveBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // The cast assumes the dialog lays out its buttons in a LinearLayout; weight 1 on both
        // buttons splits the row evenly.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positiveBtn.getLayoutParams();
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.setMargins(0, 0, 0, 0);
        positiveBtn.setText("确认");
        positiveBtn.setTextSize(18);
        // 点击退出游戏的逻辑
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 执行退出游戏的操作
                System.exit(0);
            }
        });
    }


    private static void getNegativeBtn(final AlertDialog dialog) {
        Button negativeBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) negativeBtn.getLayoutParams();
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.setMargins(0, 0, 0, 0);
        negativeBtn.setText("取消");
        negativeBtn.setTextSize(18);
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the cancel button is hidden; the dialog stays open, and
                // setCancelable(false) also stops the back key from closing it.
                v.setVisibility(View.GONE);
            }
        });
    }
}
