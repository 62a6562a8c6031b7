/*
 * Displays a title, a text and an optional image passed as intent extras, inside the base quiz
 * activity's layout, with a footer ad and no background music.
 */
package jp.co.renmeto.quiz_kit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public class TextActivity extends BaseQuizActivity {
  
  @Override
  protected void setupViews() {
  }

  @Override
  protected boolean shouldShowFooterAd() {
    return true;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.qk_text;
  }

  @Override
  protected QKStyle getStyle() {
    return null;
  }

  @Override
  protected boolean shouldPlayBgm() {
    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setNavigationHidden(false);
    
    Intent intent = getIntent();
    if (intent != null) {
      // getStringExtra returns null for an absent key, so a missing title or text reaches
      // setTitleText or setText as null.
      setTitleText(intent.getStringExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.title"));
      
      TextView textView = (TextView) findViewById(R.id.qk_text_text);
      textView.setText(intent.getStringExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.text"));
      
      // -1 means no image; any other id is the drawable shown.
      int imageId = intent.getIntExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.image_id", -1);
      // The image view is made visible only here; when there is no image id it keeps the
      // visibility given by the layout.
      if (imageId != -1) {
        ImageView image = (ImageView) findViewById(R.id.qk_text_image);
        image.setVisibility(View.VISIBLE);
        image.setImageResource(imageId);
      }
    }
    else {
      // Without an intent, a generic information title and text from resources are shown instead.
      setTitle(R.string.qk_information);
      TextView textView = (TextView) findViewById(R.id.qk_text_text);
      textView.setText(getString(R.string.qk_information_text));
    }
    
    configureNavigation(false, false, false);
  }
}
