/*
 * Success screen that ends both registration and password recovery. A "parent" extra of
 * "ForgetPassword" swaps in recovery wording and hides the account lines; any other value shows
 * the account from AppSettings. Back and login both simply close the screen with a slide
 * transition.
 */
package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.common.AppSettings;

public class SuccessedActivity extends Activity implements View.OnClickListener 
{
    /**
     * False unless the launching intent sets "parent" to "ForgetPassword".
     */
    boolean fromForgetPassword = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent != null)
        {
            String from = intent.getStringExtra("parent");
            if("ForgetPassword".equals(from))
            {
                fromForgetPassword = true;
            }
        }
        
        setContentView(R.layout.activity_succesed);
        
        // 后退
        ImageButton backButton = (ImageButton)this.findViewById(R.id.imgbtn_success_back_id);
        backButton.setOnClickListener(this);
        // 去登录
        Button loginButton = (Button)this.findViewById(R.id.btn_success_login_id);
        loginButton.setOnClickListener(this);
        if(fromForgetPassword)
        {
            TextView txtView = (TextView)this.findViewById(R.id.txtview_success_title_id);
            txtView.setText(R.string.success_title_find_password);
            txtView = (TextView)this.findViewById(R.id.txtview_success_info_head_id);
            txtView.setText(R.string.success_info_find_password);
            txtView = (TextView)this.findViewById(R.id.txtview_success_darenhao_id);
            // INVISIBLE rather than GONE keeps these lines' space, so the layout does not shift.
            txtView.setVisibility(View.INVISIBLE);
            txtView = (TextView)this.findViewById(R.id.txtview_success_info_tail_id);
            txtView.setVisibility(View.INVISIBLE);
        }
        else
        {
            // 显示大人号
            TextView txtView = (TextView)this.findViewById(R.id.txtview_success_darenhao_id);
            // Shown only on the non-recovery path, using the account stored in AppSettings.
            txtView.setText(AppSettings.getAccount());
        }
    }

    @Override
    public void onClick(View v) 
    {
        switch (v.getId()) 
        {
            // Both buttons just close the screen; neither starts another activity here.
            case R.id.btn_success_login_id:
            case R.id.imgbtn_success_back_id:
                finish();
                break;
            default:
                break;
        }
    }
    
    @Override
    public void finish() 
    {
        super.finish();
        // overridePendingTransition right after super.finish replaces the default exit animation
        // for this close.
        overridePendingTransition(R.anim.in_from_up, R.anim.out_to_down);
    }
}
