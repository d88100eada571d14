/*
 * Shows a title and a body text taken from the intent's "title" and "intro" extras. The views are
 * looked up by id with findViewById.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.base.BaseActivity;


public class CopyrightActivity extends BaseActivity {

    private TextView tv_intro,text_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copyright_layout);

        tv_intro=findViewById(R.id.tv_intro);
        text_title=findViewById(R.id.text_title);

        Intent intent=getIntent();
        if(intent!=null){
           String title= intent.getStringExtra("title");
          String intro= intent.getStringExtra("intro");
          // A missing extra gives null, which TextView.setText shows as empty text.
          tv_intro.setText(intro);
          text_title.setText(title);
        }
    }
}
