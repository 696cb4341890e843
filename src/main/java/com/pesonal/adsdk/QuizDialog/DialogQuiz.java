/*
 * Shows a bottom-anchored dialog with the quiz banner from AppManage's quiz data and open and
 * close buttons. onCreate runs when show() is first called, so the data is read then, not at
 * construction. Both close paths dismiss and call the optional onQuizDialogListener. The open path
 * dismisses and passes the model to PortalOpen.openDialogPortal without calling onClose.
 */
package com.pesonal.adsdk.QuizDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.R;

public class DialogQuiz extends Dialog {

    private final Context context;
    private final onQuizDialogListener listener;

    /**
     * Called only when the user leaves through one of the two close controls.
     */
    public interface onQuizDialogListener{
        void onClose();
    }

    public DialogQuiz(Context context, DialogQuiz.onQuizDialogListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    ModelQuiz modelQuiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do nothing, so the buttons are the only way to close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        View view = getLayoutInflater().inflate(R.layout.dialog_quiz, null);
        setContentView(view);
        // Transparent window background so only the layout's own drawing shows; the window spans
        // the full width, takes the content's height and is pinned to the bottom.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        modelQuiz = AppManage.getInstance(context).getQuizData();

        // With no quiz data the dialog dismisses itself as soon as it is shown, and onClose is not
        // called. A dismiss from onCreate would come before show() and be ignored.
        if(modelQuiz == null) {
            view.post(this::dismiss);
            return;
        }

        // No placeholder is set, so the banner view stays empty until the image loads.
        Glide.with(context).load(modelQuiz.getImageLink()).into((ImageView) view.findViewById(R.id.ivGameBanner));

        // The close icon and the close button behave the same, and the listener may be null.
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null){
                    listener.onClose();
                }
            }
        });

        view.findViewById(R.id.ivGameBanner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        view.findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClose is not called on this path, so a listener waiting for it is not told
                // when the user opens the portal.
                dismiss();
                PortalOpen.openDialogPortal(context, modelQuiz);
            }
        });

        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null){
                    listener.onClose();
                }
            }
        });
    }
}
