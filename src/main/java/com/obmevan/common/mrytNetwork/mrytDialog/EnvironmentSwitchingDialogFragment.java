/*
 * Bottom-sheet dialog listing the URLs from the mryt_debug_network_url string array. The URL
 * stored under NETWORK_URL_KEY is drawn in the highlight color and the rest in the normal color.
 * Tapping a row passes its URL to EnvironmentSwitchingUtils.selectNetUrl. onCreateView inflates
 * the layout, onViewCreated looks up the RecyclerView, and onActivityCreated, which runs after it,
 * attaches the layout manager and adapter.
 */
package com.obmevan.common.mrytNetwork.mrytDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.obmevan.common.R;
import com.obmevan.common.base.BaseApplication;
import com.obmevan.common.base.BaseBottomSheetDialogFragment;
import com.obmevan.common.mrytNetwork.mrytConstants.NetWorkConstants;
import com.obmevan.common.mrytNetwork.mrytUtils.EnvironmentSwitchingUtils;

public class EnvironmentSwitchingDialogFragment extends BaseBottomSheetDialogFragment {
    private RecyclerView rv_list;

    /**
     * Sets an empty argument bundle; the dialog reads no arguments.
     */
    public static EnvironmentSwitchingDialogFragment newInstance() {
        EnvironmentSwitchingDialogFragment fragment = new EnvironmentSwitchingDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_environment_switching_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned here and used in onActivityCreated, which the framework calls after this
        // method.
        rv_list = view.findViewById(R.id.rv_list);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rv_list.setAdapter(new SelectNetWorkUrlAdapter());
    }

    private class SelectNetWorkUrlAdapter extends RecyclerView.Adapter {
        /**
         * The URL list is read once from the application's resources, when the adapter is created.
         */
        private String[] list = BaseApplication.getInstance().getResources().getStringArray(R.array.mryt_debug_network_url);

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new SelectViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_select_network_url, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SelectViewHolder selectViewHolder = (SelectViewHolder) holder;
            selectViewHolder.tv_name.setText(list[position]);
            // Compares the row's URL with the stored selection on each bind; only an exact string
            // match is highlighted.
            if (SPUtils.getInstance().getString(NetWorkConstants.SPFileKey.NETWORK_URL_KEY).equals(list[position])) {
                selectViewHolder.tv_name.setTextColor(selectViewHolder.tv_name.getContext().getResources().getColor(R.color.color_F2223B));
            } else {
                selectViewHolder.tv_name.setTextColor(selectViewHolder.tv_name.getContext().getResources().getColor(R.color.color_333333));
            }
            // The listener captures this bind's position. The adapter is not notified after a
            // selection, so the colors change only when rows are bound again.
            selectViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 选择点击的url
                    EnvironmentSwitchingUtils.selectNetUrl(list[position]);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero rows if the resource lookup yielded null.
            return list == null ? 0 : list.length;
        }

        /**
         * Caches the row's text view so binding needs no further findViewById.
         */
        private class SelectViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_name;

            public SelectViewHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
