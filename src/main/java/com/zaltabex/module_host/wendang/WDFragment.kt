/*
 * Documents tab, plus the checkWps gates that sit in front of document actions. checkWps needs a
 * login: it copies the user's token and id into WpsClient's config and then asks for storage
 * permissions before it runs the action. WDFragment lists up to five of the user's remote
 * documents, which are reloaded in each onResume. It also shows a grid of templates from the kind
 * with the lowest id, which loads once in initData. The adapters and the bottom sheet are lateinit
 * fields created in initView, so they must exist before the network callbacks or taps use them.
 */
package com.zaltabex.module_host.wendang

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltabex.libbasecoreui.recycler.requestPermission
import com.zaltabex.libbasecoreui.user.UserInfoUtils
import com.dradara.excel_lib_rary.data.net.WpsClient
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.zaltabex.libbasecoreui.BaseApplication
import com.zaltabex.libbasecoreui.baseswitch.PublicFunction
import com.zaltabex.libbasecoreui.constants.AppConfigInfo
import com.zaltabex.libbasecoreui.dialog.CommonTipsDialog
import com.zaltabex.libbasecoreui.recycler.BindViewAdapterConfig
import com.zaltabex.libbasecoreui.recycler.ViewBindAdapter
import com.zaltabex.libbasecoreui.recycler.bindAdapter
import com.zaltabex.libbasecoreui.recycler.dp2px
import com.zaltabex.libbasecoreui.recycler.hide
import com.zaltabex.libbasecoreui.recycler.invisible
import com.zaltabex.libbasecoreui.recycler.setOnFastClickListener
import com.zaltabex.libbasecoreui.recycler.show
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelFragment2
import com.zaltabex.module_home.doc.DocSelectActivity
import com.zaltabex.module_host.R
import com.zaltabex.module_host.databinding.FragmentHomeWdBinding
import com.zaltabex.module_host.databinding.ItemDialogBinding
import com.zaltabex.module_host.databinding.ItemRclDocBinding
import com.zaltabex.module_host.databinding.ItemRclMubanBinding
import com.zaltabex.module_host.model.HomePage2Model
import com.zaltabex.module_host.wendang.doc.muban.MubanYulanActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dradara.excel_lib_rary.config.Config
import com.dradara.excel_lib_rary.data.RemoteResp
import com.dradara.excel_lib_rary.data.entity.Kind
import com.dradara.excel_lib_rary.data.entity.RemoteFile
import com.dradara.excel_lib_rary.data.entity.Template
import com.dradara.excel_lib_rary.listener.LoadDataListener
import com.dradara.excel_lib_rary.oss.OssManager
import com.dradara.excel_lib_rary.util.SDCardUtils
import com.dradara.excel_lib_rary.util.WpsHelper
import com.dradara.excel_lib_rary.util.WpsInitUtil
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.DecimalFormat

/**
 * When the user is logged in, the token and user id go into the shared WpsClient config, and then
 * block is handed to requestPermission as its callback with the two storage permissions and a
 * rationale text. When logged out, the user is routed to login and block is not passed on.
 */
fun Fragment.checkWps(
    block: () -> Unit
)
{


    if(UserInfoUtils.getInstance().isLogin()){  //已登录
    val userInfo =UserInfoUtils.getInstance().getUserInfoEntity()

        val config = WpsClient.getAppConfig()
        config.setToken(userInfo.token)
        config.setUserId(userInfo.userInfo.user_id.toString())


        requestPermission(
            arrayListOf(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ),
            "文档保存到本地需要您授予以下权限"
        ) {
            block()
        }

    }else{  //未登录
        ARouter.getInstance().build("/usermodule/route/USER_LOGIN").navigation()
    }


}
/**
 * This does the same steps as the Fragment version, for callers that hold an activity.
 */
fun FragmentActivity.checkWps(
    block: () -> Unit
) {
    if (UserInfoUtils.getInstance().isLogin()) {  //已登录
        val userInfo =UserInfoUtils.getInstance().getUserInfoEntity()

         val  config = WpsClient.getAppConfig()
        config.setToken(userInfo.token)
        config.setUserId(userInfo.userInfo.user_id.toString())
        requestPermission(
            arrayListOf(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ),
            "文档保存到本地需要您授予以下权限"
        ) {
            block()
        }

    }else{  //未登录
        ARouter.getInstance().build("/usermodule/route/USER_LOGIN").navigation()
    }



}

/** The same checks, with the host passed explicitly: checkWps(this) { ... }. */
fun Fragment.checkWps(fragment: Fragment, block: () -> Unit) = fragment.checkWps(block)
/**
 * The receiver is not used; only the activity passed in is checked and asked for permissions.
 */
fun FragmentActivity.checkWps(activity: FragmentActivity, block: () -> Unit) = activity.checkWps(block)

class WDFragment: BaseViewModelFragment2<HomePage2Model, FragmentHomeWdBinding>() {

    // Two decimals with at least one integer digit, for example 3 formats as "3.00".
    private val format: DecimalFormat by lazy { DecimalFormat("##0.00") }
    private  lateinit var mubanAdapter: ViewBindAdapter<Template.SonFilesBean, ItemRclMubanBinding>
    private  lateinit var dialog: BottomSheetDialog
    private  lateinit var myWordAdapter: ViewBindAdapter<RemoteFile,ItemRclDocBinding>
    override fun createViewModel(): HomePage2Model {
        // Taking the model from ViewModelProvider scopes it to this fragment, so it is kept across
        // configuration changes.
        return ViewModelProvider(this).get(HomePage2Model::class.java)
    }

    override fun createViewBinding(): FragmentHomeWdBinding {
        return FragmentHomeWdBinding.inflate(layoutInflater, null, false)
    }

    override fun initView(containerView: View?) {
        binding.ivBanner.setOnFastClickListener{
        }
        // The sheet must be built here, before btnAdd's listener can call dialog.show().
        initBottomShetDialog()
        binding.btnAdd.setOnFastClickListener{
            dialog.show()
        }
        initMyWord()
        initMuban()
        binding.tvAllWord.setOnFastClickListener{
            // With the fragment passed in explicitly, this call resolves to the Fragment overload.
            checkWps(this) {
                WpsHelper.goFileList(requireContext())
            }
        }
        binding.tvAllMuban.setOnFastClickListener {
            DocSelectActivity.moveInDoc(it.context)
        }
    }

    // Builds the two-column template grid. Each cover path goes through OssManager.getAuthUrl
    // before Glide loads it, and the same URL opens the preview from both the overlay tap and the
    // item click.
    private fun initMuban():ViewBindAdapter<Template.SonFilesBean,ItemRclMubanBinding>{
        val config =
            BindViewAdapterConfig<Template.SonFilesBean, ItemRclMubanBinding>()
        config.setLayoutManger( GridLayoutManager(requireContext(), 2))
        config.onBindView { holder, data, position ->
            holder.tvName.text = data.filemodulemodel.name
            Glide.with(holder.ivPic).load(OssManager.getInstance()
                .getAuthUrl(data.filemodulemodel.cover))
                .into(holder.ivPic)
            holder.ivVbg.setOnFastClickListener {
                MubanYulanActivity.YulanMuban(requireContext(),OssManager.getInstance().getAuthUrl(data.filemodulemodel.cover))
            }
        }
        config.onItemClick { holder, data, i ->
            MubanYulanActivity.YulanMuban(requireContext(),OssManager.getInstance().getAuthUrl(data.filemodulemodel.cover))
        }
        // 模板之间的间距
        val space = requireContext().dp2px(24)
        config.addItemDecoration { outRect, view, parent, state ->
            outRect.bottom = space
        }
        val ada = binding.rclMuban.bindAdapter(config)
        // Kept in the field so that getTemplate's callbacks can submit lists later.
        mubanAdapter = ada
        return ada
    }

    override fun initData() {
        getAllKind()
    }

    private fun getAllKind(){
        // Kinds are sorted by id and the first one is used; ids 7, 3, 5 load templates for "3". A
        // null or empty result leaves the grid as it is, and errors are only logged.
        RemoteResp.getAllKind(object : LoadDataListener<List<Kind>?> {
            override fun onStart() {

            }

            override fun onError(msg: String?) {
                LogUtils.d("getAllKind--$msg")
            }

            override fun onSuccess(data: List<Kind>?) {
                if(!data.isNullOrEmpty()){
                    getTemplate(data.sortedBy { it.id }.first().id.toString())
                }
            }

        })
    }
    private fun getTemplate(kindId: String){
        RemoteResp.getTemplateByKind(
            kindId,
            object : LoadDataListener<List<Template.SonFilesBean>?> {
                override fun onStart() {
                }

                override fun onError(msg: String) {
                    // The context is null once the fragment is detached, so the toast is skipped
                    // then; the grid is cleared in either case.
                    context?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
                    mubanAdapter.submitList(emptyList())
                    mubanAdapter.notifyDataSetChanged()
                }

                override fun onSuccess(data: List<Template.SonFilesBean>?) {
                    // A null result and an empty result both give an empty list;
                    // notifyDataSetChanged then forces a full rebind after the submit.
                    if(!data.isNullOrEmpty()){
                        mubanAdapter.submitList(data)
                    }else{
                        mubanAdapter.submitList(emptyList())
                    }
                    mubanAdapter.notifyDataSetChanged()
                }
            })
    }

    private fun initMyWord(){
        val config = BindViewAdapterConfig<RemoteFile,ItemRclDocBinding>()
        config.onBindView { holder, data, position ->
            holder.tvWordName.text = data.name
            holder.tvSize.text = getFormatSize(data.size)
        }
        config.onItemClick {
                holder, data, i ->
            checkWps(this) {
                WpsHelper.openFile(requireContext(),data)
            }
        }
        // Long press asks before deleting. On confirm the item is removed from the shown list
        // first, and then the remote delete request is sent on the io scheduler, using the token,
        // appid, env and platform from WpsClient's config. Its callbacks are empty, so the local
        // removal does not depend on the remote result.
        config.onItemLongClick {
                holder, data, i ->
            var dialog = CommonTipsDialog(requireContext(),"是否删除${data.name}","取消","删除")
            dialog.setConfirmListener{item->
                val list= myWordAdapter.currentList.toMutableList()
                list.remove(data)
                myWordAdapter.submitList(list)
                myWordAdapter.notifyItemRemoved(i)
                // When the last item is removed, size is 0, so the empty-state views show.
                updateEmptyView(list.size<1)
                val config = WpsClient.getAppConfig()
                WpsClient.getInstance().wpsService().delete(config.token,data.id.toString(),config.appid,config.get_w_env(),config.get_w_platform())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :Observer<Any>{
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: Any) {
                        }

                        override fun onError(e: Throwable) {
                        }

                        override fun onComplete() {
                        }

                    })
            }
            dialog.show()
        }
        myWordAdapter = binding.rclMyWord.bindAdapter(config)
    }
    // The empty state uses invisible instead of hide for the list, so the recycler keeps its
    // layout space while the tip and title show.
    private fun updateEmptyView(isEmpty:Boolean){
        if(binding.tvEmptyTip == null){
            return
        }
        if(isEmpty){
            binding.tvEmptyTip.show()
            binding.tvEmptyTitle.show()
            binding.rclMyWord.invisible()
        }else{
            binding.tvEmptyTip.hide()
            binding.tvEmptyTitle.hide()
            binding.rclMyWord.show()
        }
    }
    private fun initBottomShetDialog(){
        // The local dialog shadows the field until the assignment at the end. The button handlers
        // therefore dismiss through this.dialog, which is set by the time a tap can happen.
        val dialog = BottomSheetDialog(requireContext(), R.style.StyleBaseDialog)
        val dialogBind:ItemDialogBinding = ItemDialogBinding.inflate(
            dialog.layoutInflater, null, false
        )
        dialog.setContentView(dialogBind.root)
        dialogBind.btnRename.setOnFastClickListener {
            this.dialog.dismiss()
            // The position 2 check gates both buttons; only the rename path also goes through
            // checkWps.
            if (PublicFunction.checkCanUsedByPosition(2,true)) {
                checkWps(this) {
                    WpsHelper.goLocalFileList(requireContext())
                }
            }
        }
        dialogBind.btnDelete.setOnFastClickListener {
            this.dialog.dismiss()
            if (PublicFunction.checkCanUsedByPosition(2,true)) {
                DocSelectActivity.start(dialog.context)
            }
        }
        this.dialog = dialog
    }
    // This uses Int division, so each unit is a whole number and "> 0.1" acts as ">= 1". For
    // example, 5,242,880 gives gb 0 and mb 5, so "5.00M"; 1536 gives "1.00KB"; 512 gives
    // "512.00B".
    private fun getFormatSize(size:Int):String{
        val gb = size / (1024*1024*1024)
        if(gb > 0.1){
            return "${format.format(gb)}G"
        }
        val mb = size / (1024*1024)
        if(mb > 0.1){
            return "${format.format(mb)}M"
        }
        val kb = size / (1024)
        if(kb > 0.1){
            return "${format.format(kb)}KB"
        }
        return "${format.format(size)}B"
    }

    private fun getDocList(){
        if(UserInfoUtils.getInstance().isLogin()){
            // The "word" folder on the SD card path is created if it is missing, because it
            // becomes the download path in the config below.
            val file = File(SDCardUtils.getSDCardPath(), "word")
            if(!file.exists() ||!file.isDirectory){
                file.mkdirs()
            }
            // A fresh Config with the current token, user id, "ANDROID_"-prefixed appid, env 1 and
            // platform 1 is passed to WpsInitUtil.init before the file list is requested.
            Config().apply {
                token = UserInfoUtils.getInstance().getUserInfoEntity().token
                userId = UserInfoUtils.getInstance().getUserInfoEntity().userInfo.user_id.toString()
                appid = "ANDROID_${AppConfigInfo.APPLICATION_ID}"
                set_w_env(1)
                set_w_platform(1)
                downloadPath = file.absolutePath
            }.also {
                WpsInitUtil.init(it, BaseApplication.getApplication())
            }
            WpsHelper.getPersonFile(object :LoadDataListener<List<RemoteFile>>{
                override fun onStart() {
                }

                override fun onError(msg: String?) {
                    ToastUtils.showLong(msg)
                }

                override fun onSuccess(data: List<RemoteFile>) {
                    if(data.isEmpty()){
                        updateEmptyView(true)
                    }else{
                        updateEmptyView(false)
                        // Only the first five documents are shown, and "all" opens the full list
                        // through tvAllWord.
                        myWordAdapter.submitList(data.take(5))
                        myWordAdapter.notifyDataSetChanged()

                    }
                }

            })
        }else{
            // When logged out, only the empty state is shown; rows already submitted stay in the
            // adapter under the invisible list.
            updateEmptyView(true)
        }
    }
    override fun onResume() {
        super.onResume()
        // Reloading here lets login changes and new files show after returning from the document
        // screens.
        getDocList()
    }
}
