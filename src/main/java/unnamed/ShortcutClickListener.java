/*
 * Asks the launcher to add a home-screen shortcut that opens UserGuide, named with app_name and
 * using the icon drawable. It then calls openInstructionsOf, as IntroduceClickListener does.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.meltavex.radio.android.R;
import com.meltavex.radio.android.ui.UserGuide;
import com.meltavex.radio.android.ui.WidgetIntroduce;

/**
 * 创建桌面快捷方式后关闭窗口
 */
public class ShortcutClickListener implements View.OnClickListener {
    final WidgetIntroduce introduce;

    public ShortcutClickListener(WidgetIntroduce introduce) {
        this.introduce = introduce;
    }

    @Override
    public void onClick(View v) {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        // 快捷方式启动的界面
        Intent i = new Intent(introduce, UserGuide.class);
        // The shortcut carries an explicit Intent for UserGuide, built with the introduce screen
        // as its context.
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, i);

        // 快捷方式名称
        String title = introduce.getResources().getString(R.string.app_name);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);

        // 快捷方式的图标
        Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
                introduce, R.drawable.icon);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

        // sendBroadcast returns no result, so the screen moves on without knowing whether the
        // shortcut was created.
        introduce.sendBroadcast(shortcut);
        WidgetIntroduce.openInstructionsOf(introduce);
    }

}
