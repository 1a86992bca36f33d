/*
 * Draws a quantity stepper: a row with a minus button, an editable count, a plus button and an
 * optional title label. Both buttons read the current text, treat an empty or non-numeric value as
 * 0, and write the new count back into the input. Every text change goes through one watcher,
 * which then notifies the optional OnTextChangeListener. This means button clicks, typing and
 * setText all trigger the callback.
 */
package com.obnefen.volafox.widget.plusreduce;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.utils.number.NumberUtils;
import com.obnefen.volafox.utils.text.StringUtils;

public class PlusReduceView extends LinearLayout {

	private ImageButton ibReduce;
	private ImageButton ibPlus;
	private EditText etInput;
	private TextView tvName;
	/**
	 * Notified after each change to the input's text; null means nobody is told.
	 */
	public OnTextChangeListener onTextChangeListener;
	private String title;
	private String defaultValue;

	public PlusReduceView(Context context) {
		super(context);
		initView(context);
	}

	public PlusReduceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PlusReduceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Stores title and value before initView runs, because initView reads these fields to fill the
	 * label and the input. The other constructors leave them null.
	 */
	public PlusReduceView(Context context, String title, String value) {
		super(context, null);
		this.title = title;
		this.defaultValue = value;
		initView(context);
	}

	private void initView(Context context) {
		View view = inflate(context, R.layout.view_plus_reduce_layout, this);
		ibReduce = (ImageButton) view.findViewById(R.id.ib_reduce);
		ibPlus = (ImageButton) view.findViewById(R.id.ib_plus);
		tvName = (TextView) view.findViewById(R.id.tv_name);
		etInput = (EditText) view.findViewById(R.id.et_count);
		if (!StringUtils.isEmpty(title)) {
			setTitleText(title);
		}

		if (!StringUtils.isEmpty(defaultValue)) {
			etInput.setText(defaultValue);
		}

		// An empty field becomes "1" after one tap, since the failed parse counts as 0. A number
		// too large for int also fails to parse and restarts the count from 0.
		ibPlus.setOnClickListener(view1 -> {
			int count;
			try {
				count = Integer.parseInt(etInput.getText().toString());
			} catch (NumberFormatException e) {
				// 输入框为空或不是数字时按0处理
				count = 0;
			}
			etInput.setText(String.valueOf(count + 1));
		});

		ibReduce.setOnClickListener(view1 -> {
			int count;
			try {
				count = Integer.parseInt(etInput.getText().toString());
			} catch (NumberFormatException e) {
				// 输入框为空或不是数字时按0处理
				count = 0;
			}
			// Keeps the count at 1 or above: "2" becomes "1", "1" stays, and an empty field stays
			// empty because 0 is not above 1.
			if (count > 1)
				etInput.setText(String.valueOf(count - 1));
		});

		etInput.addTextChangedListener(new MineTextWatcher(etInput) {
			@Override
			public void afterTextChanged(Editable editable) {
				super.afterTextChanged(editable);
				if (onTextChangeListener != null)
					onTextChangeListener.afterTextChange();
			}
		});
	}

	/**
	 * 获取输入框中的数量
	 * @return count
	 */
	public int getCount() {
		return NumberUtils.parseInt(etInput.getText().toString(), 0);
	}

	public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
		this.onTextChangeListener = onTextChangeListener;
	}


	/**
	 * 设置输入框中的值
	 * @param count 要设置的值
	 */
	public void setText(int count) {
		if (etInput != null)
			etInput.setText("" + count);
	}

	/**
	 * 设置标题文本
	 * @param title 标题文本
	 */
	public void setTitleText(String title) {
		// Shows the label first, so a title appears even if the label started hidden.
		if (tvName != null) {
			if (tvName.getVisibility() != View.VISIBLE) {
				tvName.setVisibility(View.VISIBLE);
			}
			tvName.setText(title);
		}
	}
}
