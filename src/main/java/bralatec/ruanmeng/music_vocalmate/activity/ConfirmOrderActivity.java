/*
 * Shows the order number, product name and fee taken from the launching intent. Tapping pay hands
 * order_no and pay_fee to PayStandIn.pay, and its listener writes a success or failure message
 * into tv_pay_result; back closes the screen.
 */
package bralatec.ruanmeng.music_vocalmate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.base.BaseActivity;
import paystub.PayStandIn;

/**
 * 确认订单: shows the order made by CREATE_PRODUCT_ORDER (extras order_no, pay_fee, product_name)
 * and pays it through the payment service.
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    private String order_no;
    private String pay_fee;
    private TextView tv_pay_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order_layout);
        // order_no and pay_fee are kept in fields because the pay tap sends them again; either is
        // null when its extra is absent.
        order_no = getIntent().getStringExtra("order_no");
        pay_fee = getIntent().getStringExtra("pay_fee");
        ((TextView) findViewById(R.id.tv_order_no)).setText(order_no);
        ((TextView) findViewById(R.id.tv_product_name)).setText(getIntent().getStringExtra("product_name"));
        ((TextView) findViewById(R.id.tv_pay_fee)).setText("￥" + pay_fee);
        // The pay listener writes here, so it is looked up once and kept rather than found again
        // on each result.
        tv_pay_result = findViewById(R.id.tv_pay_result);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay:
                // Each tap starts a new payment call, and whichever answer arrives last sets the
                // text.
                PayStandIn.pay(order_no, pay_fee, new PayStandIn.PayListener() {
                    @Override
                    public void onPayResult(boolean paid) {
                        // The boolean picks between two string resources, so a paid order shows
                        // pay_success and anything else shows pay_fail.
                        tv_pay_result.setText(paid ? R.string.pay_success : R.string.pay_fail);
                    }
                });
                break;
        }
    }
}
