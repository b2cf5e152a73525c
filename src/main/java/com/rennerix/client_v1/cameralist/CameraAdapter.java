/*
 * Backs a list view of cameras in which at most one row is expanded. Each row shows a snapshot
 * loaded with Picasso and the camera name. Tapping the collapsed area records that row as
 * selectedPosition and redraws the list, which reveals the play and settings buttons on that row
 * alone. Those buttons open the player or the edit screen, passing the row camera's imei.
 */
package com.rennerix.client_v1.cameralist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.rennerix.client_v1.R;
import com.rennerix.client_v1.bean.Camera;
import com.rennerix.client_v1.camera.PlayActivity;
import com.rennerix.client_v1.camera.UpdateCameraActivity;

import java.util.List;

public class CameraAdapter extends BaseAdapter {
    private List<Camera> cameras;
    /**
     * This is the index of the expanded row; -1 matches no position, so initially every row is
     * collapsed.
     */
    private int selectedPosition = -1;
    /**
     * It is overwritten by each bound row and used when a button starts an activity.
     */
    private Context context;

    public CameraAdapter(List<Camera> cameras) {
        this.cameras = cameras;
    }

    public Camera getCamera(int position) {
        return cameras.get(position);
    }

    @Override
    public int getCount() {
        return cameras.size();
    }

    @Override
    public Object getItem(int position) {
        return getCamera(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so no id stays tied to one camera if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final Camera item = cameras.get(position);

        // A recycled row is reused when given. Visibility and listeners are reset on every call
        // below, so a reused row never keeps another camera's state.
        if (view == null)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_item, null);

        ImageView snapshot = view.findViewById(R.id.snapshot);
        TextView name = view.findViewById(R.id.name);
        Picasso.with(snapshot.getContext()).load(item.getSnapshot()).into(snapshot);
        name.setText(item.getName());

        final View clickLayout = view.findViewById(R.id.click_layout);
        final LinearLayout moreLayout = view.findViewById(R.id.more_layout);
        final Button settingButton = view.findViewById(R.id.setting_button);
        final Button playButton = view.findViewById(R.id.play_button);

        clickLayout.setTag(position); // 将位置保存在tag里

        if (selectedPosition == position) { // 展开
            moreLayout.setVisibility(View.VISIBLE);
            clickLayout.setVisibility(View.GONE);
        } else {
            moreLayout.setVisibility(View.GONE);
            clickLayout.setVisibility(View.VISIBLE);
        }

        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, tapping row 3 sets selectedPosition to 3. notifyDataSetChanged then
                // rebinds every visible row, so row 3 shows its buttons and the previously
                // expanded row collapses.
                selectedPosition = (Integer) v.getTag();
                notifyDataSetChanged();
            }
        });

        context = view.getContext();

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.play_button:
                        Intent playIntent = new Intent(context, PlayActivity.class);
                        // This is the position captured for this binding; the camera is looked up
                        // again at click time.
                        playIntent.putExtra("imei", getCamera(position).getImei());
                        context.startActivity(playIntent);
                        break;
                    case R.id.setting_button:
                        Intent settingIntent = new Intent(context, UpdateCameraActivity.class);
                        settingIntent.putExtra("imei", getCamera(position).getImei());
                        settingIntent.putExtra("name", getCamera(position).getName());
                        context.startActivity(settingIntent);
                    default:
                }
            }
        };

        settingButton.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);

        return view;
    }
}
