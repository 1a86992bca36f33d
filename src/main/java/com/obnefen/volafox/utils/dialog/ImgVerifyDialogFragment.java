/*
 * Shows a picture captcha, checks the typed code with the server and reports the chosen
 * organisation id. The image is fetched from baseUrl with no caching, and tapping it or a failed
 * check fetches a new one. A successful check carries either one eprId, posted at once as
 * VERIFY_SUCCESS on the host JYActivity's event bus, or a list of companies. The list goes to a
 * single-choice dialog, the picked id is sent back with selectCompany, and a successful reply
 * posts the same event. Cancelling, or a failed company submission, stops the supplied countdown
 * and runs its finish step before closing.
 */
package com.obnefen.volafox.utils.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.utils.CountdownTimer;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ImgVerifyDialogFragment extends DialogFragment {

    private EditText codeInput;
    private ImageView codeImage;
    private Button verifyButton;

    /**
     * When true, the captcha check also sends remkey=1.
     */
    private boolean remember = false;
    private String userAccount, selectedEprId;
    private CountdownTimer countDown;

    /**
     * Maps each company's position in the choice dialog to its id; it is cleared and refilled on
     * every multi-company reply, so a list position always picks the matching id.
     */
    private HashMap<Integer, String> companyIds = new HashMap<>();

    private String baseUrl;

    /**
     * For the fragment manager when it re-creates the dialog: onCreate takes the fields back from
     * the arguments, and the countdown, which can't be kept, stays null.
     */
    public ImgVerifyDialogFragment() {
    }

    private ImgVerifyDialogFragment(String baseUrl, String userAccount, CountdownTimer countDown) {
        this.baseUrl = baseUrl;
        this.userAccount = userAccount;
        this.countDown = countDown;
    }

    /**
     * The arguments carry baseUrl, userAccount and remember so a re-created fragment can read them
     * back in onCreate; the countdown travels only through the constructor.
     */
    public static ImgVerifyDialogFragment show(final FragmentManager manager, String baseUrl, String userAccount, CountdownTimer countDown, boolean remember) {
        String uuid = System.currentTimeMillis() + "";
        ImgVerifyDialogFragment dialog = new ImgVerifyDialogFragment(baseUrl, userAccount, countDown);
        Bundle args = new Bundle();
        args.putString("baseUrl", baseUrl);
        args.putString("userAccount", userAccount);
        args.putBoolean("remember", remember);
        dialog.setArguments(args);
        dialog.show(manager, uuid);
        // This sets the same value that onCreate reads from the arguments, so whichever runs last,
        // the flag is the same.
        dialog.remember = remember;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments set, the fields keep whatever values they already held.
        Bundle args = getArguments();
        if (args != null) {
            baseUrl = args.getString("baseUrl");
            userAccount = args.getString("userAccount");
            remember = args.getBoolean("remember");
        }
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.UpdateAlertDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.dialog_img_verify_layout, null);
        codeInput = (EditText) mView.findViewById(R.id.ed_imgCode);
        codeImage = (ImageView) mView.findViewById(R.id.img_getCode);
        verifyButton = (Button) mView.findViewById(R.id.btn_checkCode);

        // The keyboard is opened 100 ms later, after focus is requested, because the input view is
        // only returned here and not yet attached to a window.
        final InputMethodManager inputMethodManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                codeInput.requestFocus();
                inputMethodManager.showSoftInput(codeInput, 0);
            }
        }, 100);

        // Fetches the first captcha as soon as the view exists.
        loadCaptcha();

        codeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptcha();
            }
        });

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCaptcha();
            }
        });

        mView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCountDown();
                ImgVerifyDialogFragment.this.dismiss();
            }
        });
        return mView;
    }

    /**
     * 加载验证码
     */
    private void loadCaptcha() {
        // Clears the old answer, which belongs to the image being replaced.
        codeInput.setText("");
        // The fixed query systemType=1 is appended as the first parameter; memory and disk caching
        // are both skipped so each load asks the server for a new image instead of reusing a
        // stored one.
        String url = baseUrl + "?systemType=1";
        Glide.with(this).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(codeImage);
    }

    /**
     * 校验验证码
     */
    private void verifyCaptcha() {
        // The code is sent untrimmed; only a completely empty field is rejected, with a toast.
        String code = codeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToastString(getActivity(), "请输入图形验证码");
            return;
        }

        Map<String, String> param = new HashMap<>();
        param.put("captcha", code);
        param.put("userAccount", userAccount);
        if (remember) {
            param.put("remkey", "1");
        }

        RetrofitHelper.execute(ApiClient.getService().checkCaptcha(param), new ResponseCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // An empty reply does nothing and leaves the dialog open.
                if (!TextUtils.isEmpty(result)) {
                    Logger.log("修改密码 checkCaptcha = " + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optString gives an empty string when isMore is missing, so a reply
                        // without it takes the single-organisation branch.
                        String isMore = jsonObject.optString("isMore");
                        if (isMore.equals("1")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            String[] companyNames = new String[jsonArray.length()];
                            // Example: a data array of companies A and B gives names [A, B] and
                            // ids {0: A's id, 1: B's id}; choosing position 1 later picks B's id.
                            companyIds.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                                companyNames[i] = jsonObject1.optString("company");
                                companyIds.put(i, jsonObject1.optString("id"));
                            }
                            showCompanyChoice(companyNames);
                        } else {
                            // A missing eprId posts an empty string as the selected id.
                            selectedEprId = jsonObject.optString("eprId");
                            ((JYActivity) getActivity()).eventBus.post("VERIFY_SUCCESS", selectedEprId);
                            dismiss();
                        }

                    } catch (JSONException e) {
                        // A malformed reply is only printed, leaving the dialog open with the same
                        // image.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // A failed check loads a new image and clears the input through loadCaptcha.
                loadCaptcha();
            }
        });
    }

    private void cancelCountDown() {
        // Cancels the countdown and then calls onFinish directly, so its finish step runs now
        // instead of when the time would have run out; a null countdown is skipped.
        if (countDown != null) {
            countDown.cancel();
            countDown.onFinish();
        }
    }

    /**
     * 选择公司
     */
    private void showCompanyChoice(String[] companyName) {
        DialogUtils.showSingleChoice(getActivity(), "请选择公司：", companyName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the list position, turned back into an id through companyIds.
                selectedEprId = companyIds.get(which);
                submitCompany();
            }
        });
    }

    /**
     * 通知服务器用户选择了哪一个公司
     */
    private void submitCompany() {
        // Tells the server which organisation the account picked; success posts the same
        // VERIFY_SUCCESS event as the single-organisation path.
        Map<String, String> param = new HashMap<>();
        param.put("eprId", selectedEprId);
        param.put("userAccount", userAccount);
        RetrofitHelper.execute(ApiClient.getService().selectCompany(param), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ((JYActivity) getActivity()).eventBus.post("VERIFY_SUCCESS", selectedEprId);
                dismiss();
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // On failure the countdown is stopped and finished and the dialog closes without
                // posting any event.
                cancelCountDown();
                dismiss();
            }
        });

    }

}
