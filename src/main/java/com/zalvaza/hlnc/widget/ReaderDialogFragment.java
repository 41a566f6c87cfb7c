/*
 * A two-button dialog: show puts title and content into the arguments and displays the fragment,
 * onCreate reads them back, and onCreateView inflates the layout, fills the texts and wires the
 * buttons. Each button dismisses the dialog and then reports to the listener set by setListener.
 * The arguments are kept when the system recreates the fragment, but the listener field is not.
 * onResume sizes the window from the screen width reported for MainActivity.activity and makes its
 * background transparent.
 */
package com.zalvaza.hlnc.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qq.e.union.demo.MainActivity;
import com.unity3d.player.R;
import com.zalvaza.hlnc.updateApk.utils.Utils;

/**
 * Description: 自定义dialog
 */

public class ReaderDialogFragment extends DialogFragment {

    private TextView tvTitle, tvContent, tvBack, tvContinue;

    private String mTitle, mContent;

    /**
     * Null until setListener is called; while it is null, clicking either button does nothing, not
     * even dismissing the dialog.
     */
    private OnReaderClickListener listener;

    public void setListener(OnReaderClickListener listener) {
        this.listener = listener;
    }

    /**
     * 显示dialog
     *
     * @param activity
     * @param title
     * @param content
     * @return
     */
    public static ReaderDialogFragment show(Activity activity, String title, String content) {
        // Title and content travel as arguments rather than fields, so a fragment rebuilt by the
        // system gets the same texts.
        ReaderDialogFragment readerDialogFragment = new ReaderDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putString("Content", content);
        readerDialogFragment.setArguments(bundle);
        // The listener is read only when a button is clicked, so calling setListener on the
        // returned fragment after show still takes effect.
        readerDialogFragment.show(activity.getFragmentManager(), "ReaderDialogFragment");
        return readerDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Expects the arguments that show sets; an instance created another way has none here.
        mTitle = arguments.getString("Title");
        mContent = arguments.getString("Content");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData and initListener use the views that initView looks up, so initView has to run
        // first.
        View rootView = initView(inflater, container);
        initData();
        initListener();
        return rootView;
    }

    private View initView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.dialog_reader, container, false);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvContent = rootView.findViewById(R.id.tv_content);
        tvBack = rootView.findViewById(R.id.tv_back);
        tvContinue = rootView.findViewById(R.id.tv_continue);
        return rootView;
    }

    private void initData() {
        tvTitle.setText(mTitle);
        tvContent.setText(mContent);

    }

    private void initListener() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    getDialog().dismiss();
                    listener.onBackClick();
                }
            }
        });
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    getDialog().dismiss();
                    listener.onContinueClick();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width is 0.8 times the screen width, truncated to int, so a screen 1080 px wide gives
        // 864 px; set in onResume, when the dialog's window exists.
        attributes.width = (int) (Utils.getScreenWidth(MainActivity.activity) * 0.8);
        // The transparent window background leaves only the inflated layout's own background
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attributes);

        // getIdentifier returns 0 when the platform has no such id; the null check below covers a
        // divider that is not found.
        int titleDividerId = getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        //title下划线颜色
        View titleDivider = getDialog().findViewById(titleDividerId);
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public interface OnReaderClickListener {
        void onBackClick();

        void onContinueClick();
    }

}
