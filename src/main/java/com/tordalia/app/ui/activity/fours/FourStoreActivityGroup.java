package com.tordalia.app.ui.activity.fours;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.AppLifecycle;
import com.tordalia.app.ui.activity.ComplaintActivity;
import com.tordalia.app.ui.activity.box.MenuAdapter;
import com.tordalia.app.ui.activity.box.SideMenuItem;
import com.tordalia.app.ui.activity.box.MenuIds;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.oxygen.xthird.slidemenu.SlidingMenu;

/**
 * 4s店页面：承载几个子activity的壳，通过侧滑菜单切换。
 * 
 */
public class FourStoreActivityGroup extends ActivityGroup {

    private FrameLayout mainframe;
    private LocalActivityManager mlocalActivityManager;
    private com.tordalia.oxygen.xthird.slidemenu.app.SlidingActivityHelper mDragMenuHelper;
    private SlidingMenu smMenu;
    ListView menulistview;
    MenuAdapter mSlidingMenuAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLifecycle.getInstance().addActivity(this);

        // 准备侧滑菜单
        mDragMenuHelper = new com.tordalia.oxygen.xthird.slidemenu.app.SlidingActivityHelper(this);
        mDragMenuHelper.onCreate(savedInstanceState);
        // 设置主内容
        setContentView(R.layout.main_view);

        // 获取侧滑菜单并配置参数
        smMenu = getSlidingMenu();
        smMenu.setShadowWidthRes(R.dimen.shadow_width);// 阴影宽度
        smMenu.setBehindOffsetRes(R.dimen.sliding_right_menu_offset);// 菜单偏移
        smMenu.setShadowDrawable(R.drawable.slidmenu_shadow);// 阴影图片
        smMenu.setBehindScrollScale(0.35f);
        smMenu.setMode(SlidingMenu.RIGHT);
        smMenu.setFadeDegree(0f);
        smMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

        setBehindLayout(R.layout.sliding_menu_list);

        mlocalActivityManager = getLocalActivityManager();

        mainframe = (FrameLayout) findViewById(R.id.main_frame);

        menulistview = (ListView) findViewById(R.id.menulistview);

        mSlidingMenuAdapter = new MenuAdapter(this, MenuIds.fourStoreMenus);

        menulistview.setAdapter(mSlidingMenuAdapter);
        menulistview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        menulistview.setItemChecked(0, true);
        menulistview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SideMenuItem menu = (SideMenuItem) parent.getItemAtPosition(position);
                openMenuItem(menu);
                menulistview.setItemChecked(position, true);
                toggleMenu();
            }
        });

        openMenuItem(MenuIds.defaultMenu);

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDragMenuHelper.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mDragMenuHelper.onSaveInstanceState(outState);
    }

    public SlidingMenu getSlidingMenu() {
        return mDragMenuHelper.getSlidingMenu();
    }

    public void setBehindLayout(int id) {
        setBehindContentView(getLayoutInflater().inflate(id, null));
    }

    public void setBehindContentView(View view) {
        addBehindView(view, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    }

    public void addBehindView(View view, LayoutParams params) {
        mDragMenuHelper.setBehindContentView(view, params);
    }

    /**
     * 打开菜单
     * 
     * @param menu
     */
    public void openMenuItem(SideMenuItem menu) {
        mainframe.removeAllViews();
        Intent intent = new Intent(this, menu.getActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        String id = menu.getActivityClass().getName();
        if (R.drawable.cxz_4s_menu_complaints == menu.getIconRes()) {
            intent.putExtra(ComplaintActivity.typeExtraKey, "0");
        }
        Window childWindow = mlocalActivityManager.startActivity(id, intent);
        ((BaseActivtiy) mlocalActivityManager.getActivity(id)).setGroupBackButton();
        View v = childWindow.getDecorView();
        mainframe.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void toggleMenu() {
        mDragMenuHelper.toggle();
    }

    /**
     * 找不到的控件再到侧滑菜单中查找
     */
    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        if (v != null)
            return v;
        return mDragMenuHelper.findViewById(id);
    }

    @Override
    public void setContentView(int id) {
        setContentView(getLayoutInflater().inflate(id, null));
    }

    @Override
    public void setContentView(View v) {
        setContentView(v, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    }

    @Override
    public void setContentView(View v, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(v, params);
        mDragMenuHelper.registerAboveContentView(v, params);
    }

}
