/*
 * Shows one category's downloads in a list and lets the user launch or delete entries. The
 * "typeId" argument set by the parent pager picks which downloads reloadData fetches from
 * DownloadManager. reloadData refills downloadList in place and then notifies the adapter that was
 * given that list. Reloads happen on resume, after initViews, on download events with status -99
 * or 1, and 200 ms after a delete confirmed in the dialog. The dialog is kept in a field so that
 * dismissDialog can close it from either button.
 */
package com.jalletix.overseas.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.wufan.oversea.android.ghgame.R;

import com.jalletix.baselibrary.listener.DownloadListener;
import com.jalletix.baselibrary.util.LogUtil;
import com.jalletix.overseas.adapters.PlayMainItemAdapter;
import com.jalletix.overseas.main.activity.MainActivity;
import com.jalletix.overseas.main.base.BaseFragment;
import com.jalletix.overseas.models.db.DownLoadModel;
import com.jalletix.overseas.models.event.DownloadResultEvent;
import com.jalletix.overseas.tools.DownloadManager;
import com.jalletix.overseas.tools.MyDialog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PlayMainItemFragment extends BaseFragment implements
        DownloadListener, PlayMainItemAdapter.ItemActionListener {
    @Bind(R.id.playmain_listview)
    ListView playmainListview;

    private int typeId;
    private PlayMainItemAdapter adapter;
    /**
     * Refilled in place by reloadData rather than reassigned; this same object is handed to the
     * adapter in initViews before notifyDataSetChanged is called on it.
     */
    private List<DownLoadModel> downloadList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playmainitem, null);
        ButterKnife.bind(this, view);

        // getArguments() is null unless the fragment was created with a Bundle, as
        // PlayMainFragment does. A missing "typeId" key reads as 0.
        typeId = getArguments().getInt("typeId");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadData();
    }


    private void reloadData() {
        // Skips the whole reload until initViews has created the adapter, so an onResume that runs
        // first does nothing and initViews loads the list itself.
        if (adapter != null) {
            downloadList.clear();
            List<DownLoadModel> down = DownloadManager.getInstance().getDownloadByType(typeId);
            // Drop duplicates while keeping the original order
            Set<DownLoadModel> hashsets = new LinkedHashSet<>();
            // Duplicates are judged by DownLoadModel's equals and hashCode; for example, entries
            // A, B, A become A, B.
            hashsets.addAll(down);
            downloadList.addAll(hashsets);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initViews(View... v) {
        super.initViews(v);

        adapter = new PlayMainItemAdapter(getActivity(), downloadList, this, this);
        playmainListview.setAdapter(adapter);

        reloadData();

    }


    @Override
    public void onDownloadResult(DownloadResultEvent event) {
        super.onDownloadResult(event);
        // Status -99 is the value this fragment posts itself after a delete. Status 1 also reloads
        // and then shows a toast. Any other status is ignored here.
        switch (event.status) {
            case -99:
                reloadData();
                break;

            case 1:
                reloadData();
                LogUtil.log("fragmentEvent>>>>>typeId:" + typeId);
                // The toast starts with the text after the URL's last "/", so ".../roms/game.zip"
                // gives "game.zip", and a URL with no "/" is used whole. event.type -1 picks
                // toast_rom_su_str and any other type picks download_su_str.
                if (event.type == -1)
                    showToast(event.url.substring(event.url.lastIndexOf("/") + 1) + getActivity().getResources().getString(R.string.toast_rom_su_str));
                else
                    showToast(event.url.substring(event.url.lastIndexOf("/") + 1) + getActivity().getResources().getString(R.string.download_su_str));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDownloadClick(View view, int position) {
        DownLoadModel m = adapter.getDownload(position);

        // Only status 1 acts, and a tap on an entry with any other status does nothing.
        switch (m.getStatus()) {

            case 1:
                // The launch path is the game directory plus the zip name with ".zip" removed, so
                // gamePath "/sdcard/g" and "abc.zip" give "/sdcard/g/abc". replace removes every
                // ".zip" in the name, not only a trailing one.
                startGame(m.getDownloadUrl(),
                        m.getGamePath() + "/" + m.getGameZipName().replace(".zip", ""));
                break;
        }

    }

    @Override
    public void onDeleteClick(View view, int position) {

        // Always a single delete (deleteAll false), keyed by that entry's download URL.
        showDeleteDialog(R.string.dialog_single_delete_content, false, adapter.getDownload(position).getDownloadUrl());
    }


    /**
     * Replaced by a new dialog on each showDeleteDialog call, so dismissDialog closes only the
     * most recent one.
     */
    MyDialog deleteDialog = null;

    private void showDeleteDialog(int resId, final boolean deleteAll, final String url) {
        deleteDialog = new MyDialog(getActivity(), R.style.MyDialog);

        deleteDialog.setContentView(R.layout.bind_dialog);

        Button buttonCancel = deleteDialog.findViewById(R.id.dialog_button_cancel);
        Button buttonOk = deleteDialog.findViewById(R.id.dialog_button_ok);

        TextView textTitle = deleteDialog.findViewById(R.id.tip_title);
        TextView textContent = deleteDialog.findViewById(R.id.dialog_content);
        TextView desci = deleteDialog.findViewById(R.id.dialog_desci);

        textTitle.setText(getResources().getString(R.string.dialog_title));
        textContent.setText(getResources().getString(resId));
        desci.setVisibility(View.GONE);
        // The "cancel" button carries the confirm text and performs the delete
        buttonCancel.setText(getResources().getString(R.string.dialog_ok));
        // buttonOk carries the cancel text and only dismisses the dialog.
        buttonOk.setText(getResources().getString(R.string.dialog_cancle));

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                // true would clear all finished downloads, but this class only ever passes false.
                if (deleteAll) {
                    DownloadManager.getInstance().deleteAllFinishDownload();
                } else {
                    DownloadManager.getInstance().deleteDownload(url);
                }
                // The Runnable casts the host to MainActivity, so this fragment must be hosted
                // by that activity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After 200 ms the list is re-read here, and a status -99 event goes to
                        // MainActivity.onUserEvent; onDownloadResult in this class treats -99 as
                        // another reload.
                        reloadData();
                        ((MainActivity) getActivity()).onUserEvent(new DownloadResultEvent(-99, ""));
                    }
                }, 200);
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });

        if (deleteDialog != null && !deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was created or it is already closed.
     */
    private void dismissDialog() {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }


}
