/*
 * Result panel with one line of formatted text and two buttons. Both buttons send their clicks to
 * this view's onClick, which tells them apart by view id.
 */
package com.alvavio.gametools.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavio.gametools.R;

public class SearchFanJiaMiResultView extends LinearLayout implements View.OnClickListener {

	
	private TextView searchResultTxt;
	
	private Button fanJiaMiNotOpenBtn;
	
	private Button fanJiaMiOpenBtn;
	
	public SearchFanJiaMiResultView(Context context) {
		super(context);
		init(context);
	}

	public SearchFanJiaMiResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SearchFanJiaMiResultView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.search_fanjiami_layout, this);
        searchResultTxt = (TextView) contentView.findViewById(R.id.searchResultFanJiaMiTxt);
        fanJiaMiNotOpenBtn = (Button) contentView.findViewById(R.id.fanJiaMiNotOpenBtn);
        fanJiaMiOpenBtn = (Button) contentView.findViewById(R.id.fanJiaMiOpenBtn);
        
        fanJiaMiNotOpenBtn.setOnClickListener(this);
        fanJiaMiOpenBtn.setOnClickListener(this);
    }
    
    /**
     * The resource string is loaded on each call and filled with value then text, in that order;
     * each call replaces the previous text.
     */
    public void setSearchResultTxt(String value, String text) {
        String content = getContext().getResources().getString(R.string.search_result_txt_fanjiami);
        String mText = String.format(content, value, text);
        searchResultTxt.setText(mText);
    }

	@Override
	public void onClick(View v) {
		// Clicks from the two buttons wired in init are told apart by id; any other id falls
		// through the switch.
		switch (v.getId()) {
		case R.id.fanJiaMiNotOpenBtn:
			
			break;
		case R.id.fanJiaMiOpenBtn:
			
			break;
		}
	}

}
