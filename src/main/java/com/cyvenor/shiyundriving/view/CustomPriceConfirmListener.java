/*
 * Handles the confirm button on the custom price row of the price filter list: it reads the two
 * inputs, reports a min-max range string through the popup's callback at position 5, and dismisses
 * the popup.
 */
package com.cyvenor.shiyundriving.view;

import android.view.View;
import android.widget.EditText;

import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;

//点击自定义价格选择
class CustomPriceConfirmListener implements View.OnClickListener {

    final PriceFilterAdapter adapter;
    final EditText minPriceInput,maxPriceInput;

    CustomPriceConfirmListener(PriceFilterAdapter adapter, EditText minPriceInput,EditText maxPriceInput){
        this.adapter=adapter;
        this.minPriceInput=minPriceInput;
        this.maxPriceInput=maxPriceInput;
    }

    @Override
    public void onClick(View v) {
        String minP=minPriceInput.getText().toString();
        String maxP=maxPriceInput.getText().toString();
        if(StringUtil.isEmpty(minP)){
            minP="0";
        }
        if(StringUtil.isEmpty(maxP)){
            maxP="0";
        }
        // Empty fields count as 0, so leaving both empty or entering 0 in both shows a prompt and
        // keeps the popup open.
        if(minP.equals("0")&&maxP.equals("0")){
            ToastUtil.show("请输入价格区间");
        }else{
            // Bounds entered in reverse order are swapped, e.g. min 3000 and max 2500 report
            // 2500-3000.
            if(Integer.parseInt(minP)>Integer.parseInt(maxP)){
                adapter.popup.callback.onItemSelected(maxP+"-"+minP,5,v);
            }else{
                adapter.popup.callback.onItemSelected(minP+"-"+maxP,5,v);
            }
            adapter.popup.dismiss();
        }
    }
}
