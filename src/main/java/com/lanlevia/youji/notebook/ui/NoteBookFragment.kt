/*
 * Shows the note list: each row's text, tag and time come from a per-type table keyed by the
 * note's typeId. A view model drives the edits: pull-to-refresh, pin or unpin, and delete, all by
 * note id. The adapter is bound to the shared NoteManager.notes list. A LiveData signal from
 * NoteManager then switches between the empty state and the content and redraws the rows. Sync
 * with the server is started on resume and when this page is selected in a pager.
 */
package com.lanlevia.youji.notebook.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lanlevia.youji.business_common.util.StatusBarUtil
import com.lanlevia.youji.common.BaseFragment
import com.lanlevia.youji.common.IntentValueManager
import com.lanlevia.youji.common.dialog.alert.AlertListDialog
import com.lanlevia.youji.common.util.ViewUtil
import com.lanlevia.youji.common.xrecyclerview.adapter.IWrapperAdapterListener
import com.lanlevia.youji.common.xrecyclerview.adapter.WrapperAdapter
import com.lanlevia.youji.common.xrecyclerview.adapter.WrapperViewHolder
import com.lanlevia.youji.common.xrecyclerview.divider.CatchLinearLayoutManager
import com.lanlevia.youji.common.xrecyclerview.recyclerview.IXRecyclerViewBiz
import com.lanlevia.youji.common.xrecyclerview.recyclerview.XRecyclerView
import com.lanlevia.youji.notebook.NoteBookSyncService
import com.lanlevia.youji.notebook.R
import com.lanlevia.youji.notebook.db.NoteManager
import com.lanlevia.youji.notebook.db.table.NoteTable
import com.lanlevia.youji.notebook.vh.NoteBookVH
import com.xuexiang.xui.widget.statelayout.StatefulLayout
import java.text.SimpleDateFormat
import java.util.Locale

class NoteBookFragment: BaseFragment() {

    /**
     * Set in onViewCreated and used only after that.
     */
    lateinit var list: XRecyclerView
    private lateinit var noteBookVH: NoteBookVH
    /**
     * The view model must be created here, because onViewCreated and resumeCheck read the lateinit
     * field. It is scoped to this fragment and is given the fragment as its view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        noteBookVH = ViewModelProvider(this).get(NoteBookVH::class.java)
        noteBookVH.setView(this)
        // Inflated without a parent, so the layout's root layout params are not applied against a
        // container.
        return inflater.inflate(R.layout.notebook_frg_notebook,null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list = view.findViewById(R.id.list)
        StatusBarUtil.setViewFitSystemWindow(requireView().findViewById<FrameLayout>(R.id.top))
        requireView().findViewById<TextView>(R.id.txtMenu).setOnClickListener {
            startActivity(Intent(requireContext(),AddTypeActivity::class.java))
        }
        // Binds each row from the NoteTable model. Content text and tag both come from
        // NoteTypeContants.typeInfos by typeId. An unknown typeId leaves them null, so the content
        // shows nothing and the tag is hidden.
        val adapter = object : WrapperAdapter(requireContext()){
            override fun setItemData(holder: WrapperViewHolder, model: Any) {
                holder.getView<TextView>(R.id.txt_name).text = (model as NoteTable).name
                holder.getView<TextView>(R.id.txt_content).text = NoteTypeContants.typeInfos.get(model.typeId)?.onContentStubListener
                    ?.onContentStub(model.content)
                holder.getView<TextView>(R.id.txtTag).text = NoteTypeContants.typeInfos.get(model.typeId)?.tag
                // The tag is shown only when the type's tag is non-empty.
                holder.getView<TextView>(R.id.txtTag).visibility = ViewUtil.convertBoolToVisiable(!TextUtils.isEmpty(NoteTypeContants.typeInfos.get(model.typeId)?.tag))
                // The note time is shown as year.month.day hour:minute in the device locale. A new
                // formatter is built for each bind.
                holder.getView<TextView>(R.id.txt_time).text = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(model.time)
                // A positive top value marks a pinned note, which gets its own background. Zero or
                // below uses the normal one.
                if(model.top > 0){
                    holder.itemView.setBackgroundResource(R.drawable.notebook_item_top_press_bg)
                }else{
                    holder.itemView.setBackgroundResource(R.drawable.notebook_item_press_bg)
                }
            }
        }
        list.adapter = adapter
        list.layoutManager = CatchLinearLayoutManager(requireContext())
        list.setRefreshListener(object : IXRecyclerViewBiz.RefreshListener{
            override fun onRefreshListener() {
                noteBookVH.refresh()
            }
        })
        // The adapter holds NoteManager.notes. Changes reach the screen through
        // notifyDataSetChanged in the observer below, not by passing in a new list.
        adapter.addHolder(R.layout.notebook_item_notebook, NoteManager.notes)
        adapter.setOnItemClick(object : IWrapperAdapterListener.OnItemClick{
            override fun click(view: View?, holder: WrapperViewHolder?, position: Int, data: Any?) {
                when(data){
                    is NoteTable ->{
                        // The activity to open is chosen by the note's type, and the note itself
                        // is attached to the intent with IntentValueManager.
                        startActivity(Intent(requireContext(),NoteTypeContants.typeInfos.get(data.typeId)?.target).apply {
                            IntentValueManager.putValue(this,data)
                        })
                    }
                }
            }
        })
        adapter.setOnItemLongClick(object : IWrapperAdapterListener.OnItemLongClick{
            override fun longClick(view: View?, holder: WrapperViewHolder?, position: Int, model: Any?) {
                // The first entry's label follows the pin state (unpin if pinned, pin if not); the
                // second entry is always delete.
                AlertListDialog(requireContext())
                    .setListData(listOf<String>((if((model as NoteTable).top > 0) "取消置顶" else "置顶"),"删除"))
                    .setAlertListDialogListener(object : AlertListDialog.AlertListDialogListener{
                        override fun onAlertListDialogClick(position: Int, data: String, dialog: Dialog) {
                            // 0 toggles pinning, 1 deletes the note
                            when(position){
                                0 ->{
                                    if(model.top > 0){
                                        noteBookVH.setBottom(model.id)
                                    }else{
                                        noteBookVH.setTop(model.id)
                                    }
                                }
                                1 -> {
                                    noteBookVH.delete(model.id)
                                }
                            }
                            // The dialog closes after either choice. A position outside 0 and 1
                            // just closes it.
                            dialog.dismiss()
                        }
                    }).show()
            }
        })
        // The observed value is Void, so it is only a change signal. The current state is read
        // again from NoteManager.notes each time.
        NoteManager.liveDataNotes.observe(viewLifecycleOwner, object : Observer<Void?>{
            override fun onChanged(it: Void?) {
                // A null list is treated as empty. The second showEmpty call sets the hint that
                // tells the user to tap create to add a note.
                if(NoteManager.notes.isNullOrEmpty()){
                    requireView().findViewById<StatefulLayout>(R.id.viewState).showEmpty()
                    requireView().findViewById<StatefulLayout>(R.id.viewState).showEmpty("点击「创建」新增一条事本记录")
                }else{
                    requireView().findViewById<StatefulLayout>(R.id.viewState).showContent()
                    // Rows are redrawn only in the non-empty branch. The empty branch just
                    // switches the state layout.
                    adapter.notifyDataSetChanged()
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Fetches from the server every time the fragment resumes.
        NoteBookSyncService.syncGet()
    }

    /**
     * Called when this page becomes the selected one in a pager. It repeats the sync and also runs
     * the view model's check.
     */
    override fun onViewPageSelected() {
        super.onViewPageSelected()
        resumeCheck()
    }

    /**
     * Runs checkNoUserNotes before syncGet, so the view model's check happens before the server
     * fetch starts.
     */
    private fun resumeCheck(){
        noteBookVH.checkNoUserNotes()
        NoteBookSyncService.syncGet()
    }

}
