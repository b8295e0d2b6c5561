/*
 * One editable fee row in an end-of-trip charge bill, made of a label, an amount input and a unit.
 * bindFee fills the row from an OrderFeeInfo. From then on, each edit is written back into that
 * object's fee_value and reported through OnFeeChangedListener. The row is its own TextWatcher and
 * detaches itself whenever it changes the text or its styling, so those changes do not loop back.
 * After a bind the input is empty, and the server amount appears only as a hint.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.StringFormatUtil;
import com.peltelin.driver.util.DimenUtil;

public class EndChargeBillItemView extends LinearLayout implements TextWatcher {
    public static final int MAX_INPUT_LENGTH = 10;
    public static final int MULTI_LINE = 2;
    private static final int BOLD_TEXT_SIZE = 24;
    private static final int DEFAULT_DECIMALS = 10;
    private static final int NORMAL_TEXT_SIZE = 16;
    private static final int PADDING_DP = 8;
    private LinearLayout itemLayout;
    private TextView labelView;
    /**
     * Held by reference from bindFee, so edits overwrite fee_value in the very object the caller
     * passed in.
     */
    NOrderEndChargeResponse.OrderFeeInfo feeInfo;
    private String feeKey;
    private OnFeeChangedListener listener;
    private RelativeLayout valueLayout;
    private TextView unitView;
    private EditText valueInput;

    /**
     * Called after each edit once fee_value is updated; it carries no value, so the new amount has
     * to be read from the bound OrderFeeInfo.
     */
    public interface OnFeeChangedListener {
        void onFeeValueChanged();
    }

    public EndChargeBillItemView(Context context) {
        super(context);
        initViews(context);
    }

    public EndChargeBillItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EndChargeBillItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EndChargeBillItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    void initViews(Context context) {
        // Inflates into this LinearLayout itself, and every constructor runs it, so the views
        // found below exist before any bind.
        inflate(context, R.layout.order_fragment_bill_item, this);
        this.itemLayout = findViewById(R.id.item);
        this.labelView = findViewById(R.id.label);
        this.valueLayout = findViewById(R.id.value_layout);
        this.valueInput = findViewById(R.id.value);
        this.unitView = findViewById(R.id.unit);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Fires for typing and for setBillValue, but not for the clear in bindFee, which runs with
        // the watcher detached.
        onFeeTextChanged(editable);
    }

    public void setImeOption(int imeOption) {
        if (this.valueInput != null) {
            this.valueInput.setImeOptions(imeOption);
        }
    }

    private void setHint(NOrderEndChargeResponse.OrderFeeInfo feeInfo) {
        if (!StringUtils.isEmpty(feeInfo.fee_value)) {
            this.valueInput.setHint(feeInfo.fee_value);
            this.valueInput.setTextSize(NORMAL_TEXT_SIZE);
            this.valueInput.getPaint().setFakeBoldText(false);
        }
    }

    /**
     * The watcher is attached here, after feeInfo is set, so text changed before the first bind
     * is not reported.
     */
    public void bindFee(String key, NOrderEndChargeResponse.OrderFeeInfo item, OnFeeChangedListener changedListener) {
        setupInput(item, changedListener);
        this.feeInfo = item;
        this.labelView.setText(item.fee_label);
        this.feeKey = key;
        // Detaching before the clear keeps the reset from writing an empty fee_value into the
        // newly bound item and notifying the listener.
        this.valueInput.removeTextChangedListener(this);
        this.valueInput.setText("");
        this.valueInput.getPaint().setFakeBoldText(false);
        // Removing the watcher first also stops repeated binds from stacking duplicate watchers.
        this.valueInput.addTextChangedListener(this);
    }

    private void onFeeTextChanged(Editable editable) {
        this.valueInput.removeTextChangedListener(this);
        updateFeeValue(editable.toString());
        // Reads the input again instead of using the editable. Empty text gets 16sp normal weight
        // so the hint looks plain, and any text gets 24sp fake bold; for example, typing "5"
        // switches to bold and deleting it switches back.
        if (StringUtils.isEmpty(this.valueInput.getText().toString())) {
            this.valueInput.setTextSize(NORMAL_TEXT_SIZE);
            this.valueInput.getPaint().setFakeBoldText(false);
        } else {
            this.valueInput.setTextSize(BOLD_TEXT_SIZE);
            this.valueInput.getPaint().setFakeBoldText(true);
        }
        this.valueInput.addTextChangedListener(this);
    }

    private void setupInput(NOrderEndChargeResponse.OrderFeeInfo feeInfo, OnFeeChangedListener changedListener) {
        this.valueInput.setVisibility(VISIBLE);
        setHint(feeInfo);
        this.listener = changedListener;
        this.valueInput.setFilters(new InputFilter[]{new AmountInputFilter()});
        this.valueLayout.setPadding(0, 0, DimenUtil.dp2px(PADDING_DP), 0);
        this.valueInput.setOnClickListener(new BillValueClickListener(this));
        this.unitView.setVisibility(VISIBLE);
        this.valueInput.setEnabled(true);
        this.itemLayout.setBackgroundResource(R.drawable.bg_end_charge_bill_item_enable);
    }

    /**
     * True only when fee_value is non-empty and parses as a double; for example, "12.5" passes,
     * while "12,5" fails and prints a stack trace.
     */
    private boolean isValidFee(NOrderEndChargeResponse.OrderFeeInfo fee) {
        if (StringUtils.isEmpty(fee.fee_value)) {
            return false;
        }
        try {
            Double.parseDouble(fee.fee_value);
            return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stores the raw text, which may be empty, before notifying, so the listener already sees the
     * new value.
     */
    private void updateFeeValue(String value) {
        this.feeInfo.fee_value = value;
        if (this.listener != null) {
            this.listener.onFeeValueChanged();
        }
    }

    /**
     * Null before the first bind; otherwise fee_type converted with String.valueOf.
     */
    public String getFeeType() {
        return this.feeInfo != null ? String.valueOf(this.feeInfo.fee_type) : null;
    }

    /**
     * Formats the double's string form; for example, 3.0 becomes "3.0" before
     * StringFormatUtil.format. On a bound row the setText triggers the watcher, which updates
     * fee_value and notifies the listener.
     */
    public void setBillValue(double value) {
        this.valueInput.setText(StringFormatUtil.format(String.valueOf(value)));
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
