/*
 * Selector row that shows a title and a chosen value; tapping the whole row forwards to an
 * optional OnClickItemCallBack, and the host writes the chosen value back through setSelectText. A
 * watcher on the value text shrinks the title and lifts it above the value when text appears, and
 * restores it when the text is cleared. isExpend records which state was last requested, so each
 * animation runs once per change of state. Only the title/isMust constructor sets those two
 * fields; the other constructors leave title null and isMust false.
 */
package com.obnefen.volafox.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.utils.number.DensityUtils;

public class CommSelectView extends FrameLayout {
	
	private TextView mTitleText;
	private TextView mSelectView;
	private String title;
	private boolean isMust;
	/**
	 * Set when an animation is requested, not when it finishes.
	 */
	private boolean isExpend = false;
	private OnClickItemCallBack listener;

	public CommSelectView(@NonNull Context context) {
		super(context);
		initView(context);
	}
	
	public CommSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public CommSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	/**
	 * title and isMust are assigned before initView because initView reads both.
	 */
	public CommSelectView(@NonNull Context context, String title, boolean isMust) {
		super(context);
		this.title = title;
		this.isMust = isMust;
		initView(context);
	}
	
	private void initView(Context context) {
		View view = View.inflate(context, R.layout.item_common_select_layout, this);
		mTitleText = view.findViewById(R.id.tv_name);
		mSelectView = view.findViewById(R.id.tv_select);
		
		mTitleText.setText(title);
		// Rows that are not required have all compound drawables removed from the title.
		if (!isMust) {
			mTitleText.setCompoundDrawables(null, null, null, null);
		}
		
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClickCallBack();
				}
			}
		});
		
		// 有选中内容时标题执行展开动画，清空时还原
		mSelectView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// count is the number of new characters: setText("abc") gives 3 and expands,
				// setText("") gives 0 and collapses, and isExpend prevents the same animation from
				// repeating.
				if (count > 0 && !isExpend) {
					expand(mTitleText);
				} else if (count <= 0 && isExpend) {
					unExpand(mTitleText);
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			
			}
		});
		// The pivot sits at the title's top-left, so the 0.8 scale shrinks toward that corner
		// instead of the centre and keeps the title left-aligned as it moves up.
		ViewCompat.setPivotX(mTitleText, 0f);
		ViewCompat.setPivotY(mTitleText, 0f);
	}
	
	public void expand(View view) {
		// Shrinks the title to 80% and lifts it 22dp over 100 ms; the animator starts on its own
		// without a start() call.
		ViewCompat.animate(view)
				.alpha(1.0f)
				.scaleX(0.8f)
				.scaleY(0.8f)
				.translationY(-DensityUtils.dp2px(getContext(), 22.0f))
				.translationX(0f)
				.setDuration(100L);
		isExpend = true;
	}
	
	public String getTextStr() {
		return mSelectView.getText().toString();
	}
	
	public void setOnCallBackListener(OnClickItemCallBack listener) {
		this.listener = listener;
	}
	
	public void setSelectText(String selectStr) {
		// mSelectView is assigned in initView, which every constructor calls.
		if (mSelectView != null) {
			mSelectView.setText(selectStr);
		}
	}
	
	public void unExpand(View view) {
		// Returns the title to full size and its resting height; translationX is not touched here.
		ViewCompat.animate(view)
				.alpha(1.0f)
				.scaleX(1.0f)
				.scaleY(1.0f)
				.translationY(0f)
				.setDuration(100L);
		isExpend = false;
	}
	
	public interface OnClickItemCallBack {
		void onClickCallBack();
	}
}
