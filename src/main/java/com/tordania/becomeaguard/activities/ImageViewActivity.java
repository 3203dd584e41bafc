package com.tordania.becomeaguard.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.adapters.ImageviewListAdapter;
import com.tordania.becomeaguard.model.Image;
import com.tordania.becomeaguard.utils.DataNames;

import java.util.List;

/**
 * Full-screen pager over the images passed as "image_list", opened at "position" (the first image
 * when absent).
 */
public class ImageViewActivity extends AppCompatActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.vpImages)
    ViewPager vpImages;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        ButterKnife.bind(this);

        List<Image> images = getIntent().getParcelableArrayListExtra(DataNames.INTENT_IMAGE_LIST);
        vpImages.setAdapter(new ImageviewListAdapter(this, images));
        vpImages.setCurrentItem(getIntent().getIntExtra(DataNames.POSITION, 0));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
