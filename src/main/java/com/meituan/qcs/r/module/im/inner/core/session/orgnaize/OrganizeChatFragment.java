/*
 * Runs an IM chat session screen on top of the SDK's SessionFragment, supplying its own title bar,
 * banner area, send panel and message adapter, and acts as the view side of an organize presenter.
 * onCreate reads the session's category and chatId from the activity intent and builds the
 * presenter. The title-bar button, banner creation and avatar clicks then call into that
 * presenter, and they choose the call by whether the category is a group. Results come back
 * through the OrganizeView callbacks, which post banner and title changes to a main-thread
 * Handler, open URLs through the web view service, dial a number, or show toasts and a confirm
 * dialog. bannerContainer, titleBar and phoneNumber are shared between these paths, and
 * PageTracker is attached in onCreate and detached in onDestroy.
 */
package com.meituan.qcs.r.module.im.inner.core.session.orgnaize;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.qcs.r.module.im.R;
import com.meituan.qcs.r.module.im.inner.core.session.orgnaize.log.OrganizeLogger;
import com.meituan.qcs.r.module.im.inner.core.session.orgnaize.widgets.DriverServiceBanner;
import com.meituan.qcs.r.module.im.inner.core.session.orgnaize.widgets.GroupAnnouncementBanner;
import com.meituan.qcs.r.module.im.inner.impl.ImAccountManager;
import com.meituan.qcs.r.module.im.inner.model.DriverServiceInfo;
import com.meituan.qcs.r.module.im.inner.utils.SessionUtils;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.DialogContentView;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.common.adapter.IBannerAdapter;
import com.sankuai.xm.imui.common.panel.adapter.DefaultSendPanelAdapter;
import com.sankuai.xm.imui.common.panel.adapter.ISendPanelAdapter;
import com.sankuai.xm.imui.common.panel.plugin.CameraPlugin;
import com.sankuai.xm.imui.common.panel.plugin.ExtraPlugin;
import com.sankuai.xm.imui.common.panel.plugin.InputEditorPlugin;
import com.sankuai.xm.imui.common.panel.plugin.PhotoPlugin;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;
import com.sankuai.xm.imui.common.view.titlebar.DefaultTitleBarAdapter;
import com.sankuai.xm.imui.common.view.titlebar.TitleBarAdapter;
import com.sankuai.xm.imui.session.SessionFragment;
import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.IMsgViewAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.MsgViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrganizeChatFragment extends SessionFragment implements OrganizeContract.OrganizeView {

    /**
     * When this is set and PatchProxy.isSupport reports support for a method, each method below
     * passes its arguments to PatchProxy.accessDispatch, returns that result and skips its own
     * body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String logTag = "OrganizeChatFragment";
    /**
     * Zero until onCreate copies it from the intent's SessionId. It is passed as a decimal string
     * to the presenter and to the page tracker.
     */
    public long chatId;
    /**
     * -1 until onCreate sets it. SessionUtils.isGroup(category) picks group or single-chat
     * behaviour throughout the class, and the exact value 1 makes banner creation call addMember.
     */
    private int category;

    /**
     * Created lazily by bannerAdapter.onCreateView and set to null by its onDestroy. The show
     * runnables treat null as a failure, report it and draw nothing.
     */
    private FrameLayout bannerContainer;
    /**
     * Assigned in onCreate rather than through setPresenter. Several callbacks check it for null
     * before using it.
     */
    private OrganizeContract.OrganizePresenter presenter;
    /**
     * Kept so that showToast can change the title later. It stays null until createTitleBarAdapter
     * runs.
     */
    private DefaultTitleBarAdapter titleBar;
    /**
     * Written only by the showToast runnable on the main thread and read by showMessage for its
     * dialog text. A null or empty value is shown as an empty string there.
     */
    private String phoneNumber;
    /**
     * Looked up once in the constructor. onMemberAdded and onMemberRemoved check it for null and
     * log instead of opening the URL.
     */
    private IWebViewService webViewService;

    /**
     * Bound to the main looper, so posted runnables run on the UI thread even when a presenter
     * callback arrives on another thread. Android requires views to be changed on the UI thread.
     */
    private Handler mainHandler;
    private PageTracker pageTracker;

    private IFlutterRouter flutterRouter;

    /**
     * Resolves both services and the main-thread Handler once, so the callbacks need no lookups.
     * category and chatId keep their initial values until onCreate reads the intent.
     */
    public OrganizeChatFragment() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "32808e3b6dd4f9beaff4383a38f36812", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "32808e3b6dd4f9beaff4383a38f36812");
            return;
        }
        webViewService = ServiceLocator.getService(IWebViewService.class);
        category = -1;
        chatId = 0;
        mainHandler = new Handler(Looper.getMainLooper());
        pageTracker = new PageTracker();
        flutterRouter = ServiceLocator.getService(IFlutterRouter.class);
    }

    /**
     * Builds the title bar with an icon that depends on the category and keeps it in titleBar for
     * later title changes. It then reports location code 1005, the chat id and the category to the
     * presenter. presenter must already have been assigned by onCreate when this runs.
     */
    @Override
    public final TitleBarAdapter createTitleBarAdapter() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2da659aa58aa678e434268f63e48926b", 4611686018427387904L)) {
            return (TitleBarAdapter) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2da659aa58aa678e434268f63e48926b");
        }

        titleBar = new DefaultTitleBarAdapter();
        titleBar.setRightImage(getSessionIconRes());
        titleBar.showRightImage();
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "62643236bfbcb3dab67cd4404c1765b5", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "62643236bfbcb3dab67cd4404c1765b5");
                    return;
                }

                // Group chats send the chat id to removeMember. Every other category sends it to
                // loadOrganize.
                if (SessionUtils.isGroup(category)) {
                    presenter.removeMember(String.valueOf(chatId));
                } else {
                    presenter.loadOrganize(String.valueOf(chatId));
                }
            }
        });

        presenter.updateLocation((short) 1005, chatId, category);
        return titleBar;
    }

    /**
     * Supplies a banner area that does not overlay the list. The single FrameLayout it returns is
     * where both the announcement banner and the driver-service banner are drawn.
     */
    public IBannerAdapter bannerAdapter = new IBannerAdapter() {
        @Override
        public boolean isOverlay() {
            return false;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container}, this, patchRedirect, false, "612c4dfb91f236be3b570a839249a588", 4611686018427387904L)) {
                return (View) PatchProxy.accessDispatch(new Object[]{inflater, container}, this, patchRedirect, false, "612c4dfb91f236be3b570a839249a588");
            }
            // Only one container exists at a time. It is created on first request and reused until
            // onDestroy clears it.
            if (bannerContainer == null) {
                bannerContainer = new FrameLayout(OrganizeChatFragment.this.getContext());
            }

            // bannerContainer is assigned before these requests, so a callback that answers
            // immediately still finds it. Groups call onRequestFailed with the category and chat
            // id, category 1 calls addMember, and any other category requests nothing.
            if (presenter != null) {
                if (SessionUtils.isGroup(category)) {
                    presenter.onRequestFailed(category, String.valueOf(chatId));
                } else if (category == 1) {
                    presenter.addMember(String.valueOf(chatId));
                }
            } else {
                OrganizeLogger.error(logTag, "requestGroupAnnouncementIfGroup presenter is null: chatId:" + chatId);
            }

            return bannerContainer;
        }

        @Override
        public void onDestroy() {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "10ea556f0b47f10cb51009e2825ac47a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "10ea556f0b47f10cb51009e2825ac47a");
                return;
            }
            // Removing the children and dropping the reference makes any later show runnable see
            // null and stop without drawing.
            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
            }
            bannerContainer = null;
        }
    };

    @Override
    public final IBannerAdapter getBannerAdapter() {
        return bannerAdapter;
    }

    /**
     * Keeps the default send panel but changes the extra plugin list, and routes one editor event
     * in group chats to a Flutter page.
     */
    @Override
    public final ISendPanelAdapter createSendPanelAdapter() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9c726d47fc4a45059507e1cce38483e8", 4611686018427387904L)) {
            return (ISendPanelAdapter) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9c726d47fc4a45059507e1cce38483e8");
        }
        return new DefaultSendPanelAdapter() {
            @Override
            public View createView(Context context, ViewGroup container) {
                if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context, container}, this, patchRedirect, false, "1c0d8d8f394fac48ceb76d9c488ae19f", 4611686018427387904L)) {
                    return (View) PatchProxy.accessDispatch(new Object[]{context, container}, this, patchRedirect, false, "1c0d8d8f394fac48ceb76d9c488ae19f");
                }
                View view = super.createView(context, container);

                // Requires the default panel layout to contain R.id.extra_plugin. The extra panel
                // gets the photo plugin first and the camera plugin second.
                ExtraPlugin extraPlugin = (ExtraPlugin) view.findViewById(R.id.extra_plugin);
                List<Plugin> plugins = new ArrayList<>();
                plugins.add(new PhotoPlugin(context));
                plugins.add(new CameraPlugin(context));
                extraPlugin.setPlugins(plugins);

                return view;
            }

            @Override
            public boolean onPluginEvent(Plugin plugin, int event, Object params) {
                if (patchRedirect != null && PatchProxy.isSupport(new Object[]{plugin, event, params}, this, patchRedirect, false, "09b862e26e983007fedcc60c1de0685c", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{plugin, event, params}, this, patchRedirect, false, "09b862e26e983007fedcc60c1de0685c");
                }
                // Only an InputEditorPlugin event 3 in a group chat is consumed here. It opens the
                // Flutter page "atMemberSelectPage" for a result with request code 0 and returns
                // true, so the default handling is skipped. Every other event goes to the default
                // adapter.
                if (plugin instanceof InputEditorPlugin && event == 3 && SessionUtils.isGroup(category)) {
                    Intent flutterIntent = flutterRouter.getFlutterIntent(plugin.getContext(), "atMemberSelectPage", "");
                    // Limits intent resolution to this app's own package, so the Flutter page
                    // opens inside this app.
                    flutterIntent.setPackage(OrganizeChatFragment.this.getContext().getPackageName());
                    plugin.startActivityForResult(flutterIntent, 0);
                    Logger.info(logTag, "onPluginEvent inGroup");
                    return true;
                }
                return super.onPluginEvent(plugin, event, params);
            }
        };
    }

    @Override
    public final IMsgViewAdapter createMsgViewAdapter() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3cd89227f12d287e05174b691d55966e", 4611686018427387904L)) {
            return (IMsgViewAdapter) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3cd89227f12d287e05174b691d55966e");
        }
        // Only the common adapter is replaced. Each call to getCommonAdapter builds a new
        // OrganizeChatICommonAdapter bound to this fragment.
        return new MsgViewAdapter() {
            @Override
            public ICommonAdapter getCommonAdapter() {
                if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f07d2984235c618115cb24c2364d9e35", 4611686018427387904L)) {
                    return (ICommonAdapter) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f07d2984235c618115cb24c2364d9e35");
                }
                return new OrganizeChatICommonAdapter(OrganizeChatFragment.this);
            }
        };
    }

    /**
     * Logs the IM account out and back in, but only while the fragment still has a context. The
     * failure report to Sniffer is sent either way.
     */
    @Override
    public final void onAccountError() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5bd3af54c7936580e0a8cc8a9d2aa20a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5bd3af54c7936580e0a8cc8a9d2aa20a");
            return;
        }
        Context context = getContext();
        if (context != null) {
            ImAccountManager.getInstance().logout();
            ImAccountManager.getInstance().login();
            OrganizeLogger.error(logTag, "onAccountError in OrganizeChatFragment:");
        }
        Sniffer.getInstance().reportFailure("qcs_r", "model_im_organize_account_error", "failure_account");
    }

    /**
     * The argument is ignored, so the presenter built in onCreate cannot be swapped from outside.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
        //presenter 在 onCreate 中创建
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "83a085fab1091c127872ea87c05283c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "83a085fab1091c127872ea87c05283c2");
            return;
        }
        super.onCreate(savedInstanceState);

        // Requires a hosting activity whose intent carries a SessionId parcelable under the key
        // "SessionId". category and chatId must be set before the presenter is built, because the
        // adapter callbacks read them.
        SessionId sessionId = getActivity().getIntent().getParcelableExtra("SessionId");
        category = sessionId.j;
        chatId = sessionId.c;
        OrganizeLogger.info(logTag, "organizeChatFragment: mCategory:" + category + ",chatId:" + chatId);
        // The presenter gets this fragment as its view. pageTracker is attached right after, so it
        // is bound before onStart calls addPageInfo.
        presenter = new OrganizeChatPresenterImpl(this, new OrganizeChatModel());
        pageTracker.attach(this);
    }

    @Override
    public void onStart() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "61cc2e17ea5aeeea0fde7ba73bda8823", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "61cc2e17ea5aeeea0fde7ba73bda8823");
            return;
        }

        super.onStart();
        // Page info is added on every start, after the superclass has started.
        pageTracker.addPageInfo();
    }

    @Override
    public void onResume() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c22f715382652200d573a7a073f253d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c22f715382652200d573a7a073f253d6");
            return;
        }

        super.onResume();
        // The chat id goes in the first argument for groups and in the second for other chats. For
        // chatId 42, a group sends ("42", "") and a single chat sends ("", "42").
        if (SessionUtils.isGroup(category)) {
            pageTracker.pageAppear(String.valueOf(chatId), "");
        } else {
            pageTracker.pageAppear("", String.valueOf(chatId));
        }
    }

    @Override
    public void onPause() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2d365055a7aadbf525050184fe9a0926", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2d365055a7aadbf525050184fe9a0926");
            return;
        }

        super.onPause();
        // Pairs with the pageAppear call in onResume, so each resume and pause marks one visible
        // period.
        pageTracker.pageDisappear();
    }

    @Override
    public void onDestroy() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6c67f55a9ab88a6e63a3727eac22fc30", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6c67f55a9ab88a6e63a3727eac22fc30");
            return;
        }

        // Detaching the view after the superclass is destroyed stops the presenter from calling
        // back into this fragment. Both the presenter and the tracker are null-checked.
        super.onDestroy();
        if (presenter != null) {
            presenter.onDetachView(this);
        }
        if (pageTracker != null) {
            pageTracker.detach();
        }
    }

    //OrganizeView
    @Override
    public final void showErrorMessage(final String message) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, "69e472fa1aac805d1705f12ce9568181", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, "69e472fa1aac805d1705f12ce9568181");
            return;
        }

        // Draws the group announcement banner on the main thread. It clears the shared container,
        // then adds a full-width, wrap-height GroupAnnouncementBanner only when message is
        // non-empty. A null or empty message just leaves the area blank.
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "74e0b41086036ac452fe306b72fc62d0", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "74e0b41086036ac452fe306b72fc62d0");
                        return;
                    }

                    // The container is null before the banner view is created or after it is
                    // destroyed. In that case the runnable reports a failure to Sniffer and logs
                    // instead of drawing.
                    if (bannerContainer == null) {
                        Sniffer.getInstance().reportFailure("qcs_r", "model_im_group_announcement", "failure_banner_view_null");
                        OrganizeLogger.error("IM-IMSdkUtils", "showGroupAnnouncement:,bannerContainer == null");
                        return;
                    }

                    // Clearing here also removes a driver-service banner, so the container holds
                    // at most one banner and the most recent post wins.
                    bannerContainer.removeAllViews();
                    if (!TextUtils.isEmpty(message)) {
                        GroupAnnouncementBanner groupAnnouncementBanner =
                                new GroupAnnouncementBanner(getContext());

                        groupAnnouncementBanner.setAnnouncement(message);
                        bannerContainer.addView(groupAnnouncementBanner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            });
        }
    }

    @Override
    public final void showOrganize(final DriverServiceInfo driverServiceInfo) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{driverServiceInfo}, this, patchRedirect, false, "629e0c4987b5ab162c880f8d1311639b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{driverServiceInfo}, this, patchRedirect, false, "629e0c4987b5ab162c880f8d1311639b");
            return;
        }

        // Follows the same path as showErrorMessage but draws a DriverServiceBanner. A null
        // driverServiceInfo clears the container and adds nothing.
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "81855c8d118ec1c034cce6208f4e6d53", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "81855c8d118ec1c034cce6208f4e6d53");
                        return;
                    }

                    if (bannerContainer == null) {
                        Sniffer.getInstance().reportFailure("qcs_r", "model_im_driver_service_status", "failure_banner_view_null");
                        OrganizeLogger.error("IM-IMSdkUtils", "showDriverServiceInfo:,bannerContainer == null");
                        return;
                    }

                    bannerContainer.removeAllViews();
                    if (driverServiceInfo == null) {
                        return;
                    }
                    DriverServiceBanner driverServiceBanner = new DriverServiceBanner(getContext());
                    driverServiceBanner.setDriverServiceInfo(driverServiceInfo);
                    bannerContainer.addView(driverServiceBanner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            });
        }
    }

    @Override
    public final void onMemberAdded(String url) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "9eac326f1b8ed974af4d1b4c1d7ac71f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "9eac326f1b8ed974af4d1b4c1d7ac71f");
            return;
        }

        // Opens the URL from the presenter in the web view, hosted by the current activity. If no
        // web view service was found, it only logs the URL.
        if (webViewService != null) {
            webViewService.openUrl(getActivity(), url);
        } else {
            OrganizeLogger.error(logTag, "onJumpToUserDetail webViewService is null:" + url);
        }
    }

    @Override
    public final void onMemberRemoved(String url) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "836c068a9d14007f77f6fd5c9895fbd4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "836c068a9d14007f77f6fd5c9895fbd4");
            return;
        }

        // Follows the same path as onMemberAdded. Only the log text differs when the web view
        // service is missing.
        if (webViewService != null) {
            webViewService.openUrl(getActivity(), url);
        } else {
            OrganizeLogger.error(logTag, "onJumpToGroupDetail webViewService is null:" + url);
        }
    }

    @Override
    public final boolean isOrganizeValid(String url) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "9633a670be32e8ae920e6292ea69d0a7", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "9633a670be32e8ae920e6292ea69d0a7");
        }

        // The answer comes straight from presenter.isMember(url). The method returns false and
        // logs when there is no presenter.
        if (presenter != null) {
            return presenter.isMember(url);
        }
        OrganizeLogger.error(logTag, "checkVirtualPhoneLinkValid  mPresenter is null url = " + url);
        return false;
    }

    @Override
    public final void onOrganizeLoaded(String errorMessage) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{errorMessage}, this, patchRedirect, false, "fb42da3aae56b6f775d209a474bda40d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorMessage}, this, patchRedirect, false, "fb42da3aae56b6f775d209a474bda40d");
            return;
        }

        // Falls back to the default_jump_error string when the message is null or empty. For
        // example, null shows the default text, while "timeout" is shown as given. The final text
        // is both toasted and logged.
        errorMessage = TextUtils.isEmpty(errorMessage) ? getContext().getString(R.string.default_jump_error) : errorMessage;
        ToastUtils2.show(getActivity(), errorMessage);
        OrganizeLogger.error(logTag, "onJumpError errMsg is:" + errorMessage);
    }

    @Override
    public final void onAvatarClick(String imId) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{imId}, this, patchRedirect, false, "eb3b730f9761fa6b84c1eea347cd57a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imId}, this, patchRedirect, false, "eb3b730f9761fa6b84c1eea347cd57a3");
            return;
        }

        // Asks the presenter to load data for the id of the clicked avatar. The same loadOrganize
        // call is used by the title-bar button in non-group chats.
        if (presenter != null) {
            presenter.loadOrganize(imId);
        } else {
            OrganizeLogger.error(logTag, "onAvatarClick  mPresenter is null imId:" + imId);
        }
    }

    @Override
    public final void onTokenLoaded(String token) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{token}, this, patchRedirect, false, "f969c317565fcbc8dd9395c2524ba7e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{token}, this, patchRedirect, false, "f969c317565fcbc8dd9395c2524ba7e7");
            return;
        }

        // Returns silently when the fragment is detached. Otherwise it builds a tel: URI from the
        // token, so "12345" becomes tel:12345, and opens it with ACTION_DIAL, which shows the
        // dialer without placing the call. Any exception thrown by the launch is logged, not
        // rethrown.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + token));
            activity.startActivity(intent);
        } catch (Exception e) {
            OrganizeLogger.error(logTag, "goto dial action failure reason = " + e.getLocalizedMessage());
        }
    }

    @Override
    public final void showMessage(final String number, final String token) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{number, token}, this, patchRedirect, false, "f50d1776b9c761a3430994168052a495", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{number, token}, this, patchRedirect, false, "f50d1776b9c761a3430994168052a495");
            return;
        }

        // Builds a confirm and cancel dialog on the calling thread from getActivity(). The text
        // includes phoneNumber as set by the last showToast. Only the positive button calls
        // bindOrganize with the number and token passed to this method.
        QcsDialog.Builder builder = new QcsDialog.Builder(getActivity(), "提示");
        DialogContentView contentView = new DialogContentView(getActivity());
        contentView.setContentDetail(String.format("将使用虚拟号拨打%s的手机号", TextUtils.isEmpty(phoneNumber) ? "" : phoneNumber));
        builder.negativeText = "取消";
        builder.contentView = contentView;
        builder.positiveText = "确认";
        builder.onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if (patchRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "5758811f6f9616033ca45b8c40a4000b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "5758811f6f9616033ca45b8c40a4000b");
                    return;
                }
                // Dismissing before the switch closes the dialog for every button. After that,
                // only BUTTON_POSITIVE does any further work.
                dialog.dismiss();
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:

                        if (presenter != null) {
                            presenter.bindOrganize(number, token);
                        } else {
                            OrganizeLogger.error(logTag, "showVirtualNumberDialog  mPresenter is null url = ");
                        }
                        break;
                    default:
                        //Do nothing
                }
            }
        };
        builder.build().show();
    }

    @Override
    public final void showToast(final String toast) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{toast}, this, patchRedirect, false, "d8ccb46e1330e6d4a68380d1a0e9e778", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{toast}, this, patchRedirect, false, "d8ccb46e1330e6d4a68380d1a0e9e778");
            return;
        }

        // Posts to the main thread, stores toast in phoneNumber and sets it as the title. A later
        // showMessage dialog therefore shows the same text. If the title bar has not been built
        // yet, the value is still stored and only the title change is logged as skipped.
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "039532a5e7b876b4659338bd417a08de", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "039532a5e7b876b4659338bd417a08de");
                        return;
                    }

                    phoneNumber = toast;
                    if (titleBar != null) {
                        titleBar.setTitle((CharSequence) toast);
                    } else {
                        OrganizeLogger.error("IM-IMSdkUtils", "showSessionTitle,defaultTitleBar is null");
                    }
                }
            });
        }
    }

    @Override
    public final void onError(String message) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, "127d6abbaa506b6e93e356ff4a21cbcf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, "127d6abbaa506b6e93e356ff4a21cbcf");
            return;
        }

        // Shows the message as a toast right away on the calling thread, without going through
        // mainHandler.
        ToastUtils2.show(getActivity(), message);
    }

    /**
     * There is no loading indicator, so both showLoading and hideLoading do nothing.
     */
    @Override
    public final void showLoading() {
    }

    @Override
    public final void hideLoading() {
    }

    /**
     * Group chats get im_session_group as the title-bar icon. Every other category, including the
     * initial -1, gets im_session_personal.
     */
    private int getSessionIconRes() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dd6e2074a8e2ae31a385f557785b1e54", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dd6e2074a8e2ae31a385f557785b1e54");
        }

        return SessionUtils.isGroup(category) ? R.drawable.im_session_group : R.drawable.im_session_personal;
    }
}
