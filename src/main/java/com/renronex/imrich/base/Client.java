/*
 * Runs the app's network and event hub. One lazily created Client sends HTTP requests through
 * HttpConnection and receives replies on an Android Handler. It decodes the JSON envelope and
 * passes each successful body to a fixed chain of IHandlerCallback objects, while failed replies
 * go to a FailedHandler and may raise an error popup before the waiting UI is closed by a
 * broadcast to registered IObserver objects. Observers are notified newest-first, and removals
 * asked for during a broadcast wait until the outermost broadcast ends, tracked by the static
 * obs_state flag. A separate IListener list delivers Event objects through a snapshot that is
 * recopied only after the list changes, and most other members are cached Info objects that
 * handlers and other code read and write through this instance.
 */
package com.renronex.imrich.base;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renronex.imrich.R;
import com.renronex.imrich.event.Event;
import com.renronex.imrich.event.IListener;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.BuildInfo;
import com.renronex.imrich.info.BuildMessageInfo;
import com.renronex.imrich.info.BuildUpGradeInfo;
import com.renronex.imrich.info.CityAreaCoreInfo;
import com.renronex.imrich.info.CityAreaMapInfo;
import com.renronex.imrich.info.CityAreaPanelInfo;
import com.renronex.imrich.info.CityNewsInfo;
import com.renronex.imrich.info.CityNewsListInfo;
import com.renronex.imrich.info.DepartmentProgressInfo;
import com.renronex.imrich.info.InteractiveInfo;
import com.renronex.imrich.info.MessageInfo;
import com.renronex.imrich.info.MessageListInfo;
import com.renronex.imrich.info.MessageReplyListInfo;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.StaffGroupInfo;
import com.renronex.imrich.info.StaffListInfo;
import com.renronex.imrich.info.SuggestionInfo;
import com.renronex.imrich.info.SuggestionlistInfo;
import com.renronex.imrich.info.TrademarkCompeteInfo;
import com.renronex.imrich.info.bigmap.BuyLordInfo;
import com.renronex.imrich.info.bigmap.ClubMapListInfo;
import com.renronex.imrich.info.bigmap.MapDataInfo;
import com.renronex.imrich.info.bizroad.BizroadCreateInfo;
import com.renronex.imrich.info.bizroad.BizroadDistributionInfo;
import com.renronex.imrich.info.car.CarBuyInfo;
import com.renronex.imrich.info.car.CarStoreListInfo;
import com.renronex.imrich.info.car.ManagermentScoreInfo;
import com.renronex.imrich.info.car.MyGarageListInfo;
import com.renronex.imrich.info.car.SelectMyCarListInfo;
import com.renronex.imrich.info.character.PersonaInfo;
import com.renronex.imrich.info.city.CityBrandChartsInfo;
import com.renronex.imrich.info.city.CityCarChartsInfo;
import com.renronex.imrich.info.city.CityClubAreaChartsInfo;
import com.renronex.imrich.info.city.CityClubBuildingChartsInfo;
import com.renronex.imrich.info.city.CityClubChartsInfo;
import com.renronex.imrich.info.city.CityCompanyBuildingInfo;
import com.renronex.imrich.info.city.CityContinueRestrictInfo;
import com.renronex.imrich.info.city.CityContributionChartsInfo;
import com.renronex.imrich.info.city.CityEliteChartsInfo;
import com.renronex.imrich.info.city.CityEliteStaffInfo;
import com.renronex.imrich.info.city.CityIncomeChartsInfo;
import com.renronex.imrich.info.city.CityInfo;
import com.renronex.imrich.info.city.CityInvestReturnInfo;
import com.renronex.imrich.info.city.CityInvestmentDataInfo;
import com.renronex.imrich.info.city.CityInvestmentListInfo;
import com.renronex.imrich.info.city.CityLevelChartsInfo;
import com.renronex.imrich.info.city.CityLimitClubListInfo;
import com.renronex.imrich.info.city.CityLimitInfo;
import com.renronex.imrich.info.city.CityLimitListInfo;
import com.renronex.imrich.info.city.CityLimitRecordInfo;
import com.renronex.imrich.info.city.CityLuxuryInfo;
import com.renronex.imrich.info.city.CityMemberListInfo;
import com.renronex.imrich.info.city.CityOperateChartsInfo;
import com.renronex.imrich.info.city.CitySearchClubInfo;
import com.renronex.imrich.info.city.CitySearchNickNameInfo;
import com.renronex.imrich.info.city.CitySearchReturnInfo;
import com.renronex.imrich.info.city.CityShareholdersData;
import com.renronex.imrich.info.club.BrandApprovaInfo;
import com.renronex.imrich.info.club.BrandCreateInfo;
import com.renronex.imrich.info.club.BrandDetailInfo;
import com.renronex.imrich.info.club.BrandListInfo;
import com.renronex.imrich.info.club.BrandMemberListInfo;
import com.renronex.imrich.info.club.BrandRenameInfo;
import com.renronex.imrich.info.club.ClubAccountInfo;
import com.renronex.imrich.info.club.ClubApprovaInfo;
import com.renronex.imrich.info.club.ClubAreaBidUiInfo;
import com.renronex.imrich.info.club.ClubAreaExtendsInfo;
import com.renronex.imrich.info.club.ClubAreaListInfo;
import com.renronex.imrich.info.club.ClubCreateInfo;
import com.renronex.imrich.info.club.ClubDonateInfo;
import com.renronex.imrich.info.club.ClubExplainInfo;
import com.renronex.imrich.info.club.ClubInitInfo;
import com.renronex.imrich.info.club.ClubKickMemberInfo;
import com.renronex.imrich.info.club.ClubListInfo;
import com.renronex.imrich.info.club.ClubMemberInfo;
import com.renronex.imrich.info.club.ClubMemberListInfo;
import com.renronex.imrich.info.club.ClubNoteInfo;
import com.renronex.imrich.info.club.ClubSettingInfo;
import com.renronex.imrich.info.club.ClubTitleSponsorAreaInfo;
import com.renronex.imrich.info.club.ClubTitleSponsorListInfo;
import com.renronex.imrich.info.club.ClubUpgradeInfo;
import com.renronex.imrich.info.club.ClubWarPVEInfo;
import com.renronex.imrich.info.club.ClubWarPVPInfo;
import com.renronex.imrich.info.club.LookClubInfo;
import com.renronex.imrich.info.club.MyClubDetailInfo;
import com.renronex.imrich.info.company.CompanyDepartmentInfo;
import com.renronex.imrich.info.company.CompanyDepartmentListInfo;
import com.renronex.imrich.info.company.CompanyFinanceDetailIncomeInfo;
import com.renronex.imrich.info.company.CompanyFinanceDetailOutgoInfo;
import com.renronex.imrich.info.company.CompanyFinanceInfo;
import com.renronex.imrich.info.company.CompanyHistoryInfo;
import com.renronex.imrich.info.company.CompanyInfo;
import com.renronex.imrich.info.company.CompanyLandListInfo;
import com.renronex.imrich.info.company.CompanyLeaderInfo;
import com.renronex.imrich.info.company.CompanyTendencyInfo;
import com.renronex.imrich.info.company.CompanyUpgradeInfo;
import com.renronex.imrich.info.createbuilding.AreaInfo;
import com.renronex.imrich.info.createbuilding.AreaManageInfo;
import com.renronex.imrich.info.createbuilding.CreateBuildInfo;
import com.renronex.imrich.info.createbuilding.CreateDecorateInfo;
import com.renronex.imrich.info.createbuilding.CreateShopInfo;
import com.renronex.imrich.info.createbuilding.ShopExtendsInfo;
import com.renronex.imrich.info.createbuilding.ShopMoveInfo;
import com.renronex.imrich.info.friend.FriendAddInfo;
import com.renronex.imrich.info.friend.FriendBeinviteInfo;
import com.renronex.imrich.info.friend.FriendCheckInfo;
import com.renronex.imrich.info.friend.FriendInviteInfo;
import com.renronex.imrich.info.friend.FriendListData;
import com.renronex.imrich.info.friend.FriendListInfo;
import com.renronex.imrich.info.friend.FriendRecommendInfo;
import com.renronex.imrich.info.persona.PersonaDailyExecuteInfo;
import com.renronex.imrich.info.persona.PersonaDailyListInfo;
import com.renronex.imrich.info.persona.PersonaSkillInfo;
import com.renronex.imrich.info.persona.PersonaSkillListInfo;
import com.renronex.imrich.info.process.ProcessExchangeOperationInfo;
import com.renronex.imrich.info.process.ProcessGetExchangeInfo;
import com.renronex.imrich.info.process.ProcessGetReceiveInfo;
import com.renronex.imrich.info.process.ProcessMoraleInfo;
import com.renronex.imrich.info.process.ProcessPropagandaInfo;
import com.renronex.imrich.info.process.ProcessReceiveOperationInfo;
import com.renronex.imrich.info.shop.AdditionInfo;
import com.renronex.imrich.info.shop.AllocateInfo;
import com.renronex.imrich.info.shop.AppointInfo;
import com.renronex.imrich.info.shop.DisseminateInfo;
import com.renronex.imrich.info.shop.GlomInfo;
import com.renronex.imrich.info.shop.GradInfo;
import com.renronex.imrich.info.shop.InvestigateInfo;
import com.renronex.imrich.info.shop.OtherShopInfo;
import com.renronex.imrich.info.shop.PatrolInfo;
import com.renronex.imrich.info.shop.PurchaseInfo;
import com.renronex.imrich.info.shop.RelocateInfo;
import com.renronex.imrich.info.shop.RivalryInfo;
import com.renronex.imrich.info.shop.ShopListInfo;
import com.renronex.imrich.info.shop.TacticsInfo;
import com.renronex.imrich.info.trade.FuturesDealInfo;
import com.renronex.imrich.info.trade.FuturesLineInfo;
import com.renronex.imrich.info.trade.FuturesListInfo;
import com.renronex.imrich.info.trade.TradeMainInfo;
import com.renronex.imrich.net.HttpConnection;
import com.renronex.imrich.net.handlers.AssociationHandler;
import com.renronex.imrich.net.handlers.AvtModHandler;
import com.renronex.imrich.net.handlers.BitMapHandler;
import com.renronex.imrich.net.handlers.BizroadHandler;
import com.renronex.imrich.net.handlers.BuildHandler;
import com.renronex.imrich.net.handlers.BuylordHandler;
import com.renronex.imrich.net.handlers.CarStoreListHandler;
import com.renronex.imrich.net.handlers.ChatHandler;
import com.renronex.imrich.net.handlers.CityAreaHandler;
import com.renronex.imrich.net.handlers.CityHandler;
import com.renronex.imrich.net.handlers.CommerceHandler;
import com.renronex.imrich.net.handlers.CompanyHandler;
import com.renronex.imrich.net.handlers.CreateBuildingHandler;
import com.renronex.imrich.net.handlers.FailedHandler;
import com.renronex.imrich.net.handlers.FriendHandler;
import com.renronex.imrich.net.handlers.HeadHuntingHandler;
import com.renronex.imrich.net.handlers.IHandlerCallback;
import com.renronex.imrich.net.handlers.ManageServerHandler;
import com.renronex.imrich.net.handlers.PersonaHandler;
import com.renronex.imrich.net.handlers.PlayerHandler;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.net.handlers.SecretaryHandler;
import com.renronex.imrich.net.handlers.ShopHandler;
import com.renronex.imrich.net.handlers.StaffHandler;
import com.renronex.imrich.net.handlers.TaskHandler;
import com.renronex.imrich.net.handlers.TradeHandler;
import com.renronex.imrich.ui.club.ClubBrandVipInfo;
import com.renronex.imrich.ui.components.TouchEffectThread;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IListener so it can sit in its own listener list. At most one instance is held in
 * serviceInstance, and every request, reply and broadcast here goes through that instance's lists
 * and handler.
 */
public class Client implements IListener {
	/**
	 * Set on the first getInstance call and cleared by release; the next getInstance after a
	 * release builds a new Client with fresh handler and observer lists.
	 */
	private static Client serviceInstance;
	// 全局常量
	public static final int ST_FREE = 2;
	/**
	 * The two values of obs_state: ST_IN_USE while notifyObservers is looping, ST_FREE otherwise.
	 * The code only compares against them, so just their being different matters.
	 */
	private static final int ST_IN_USE = 1;
	// Client全局参数
	public boolean gIsSecretaryChat = true;// 秘书聊天
	// 部门进度信息
	public DepartmentProgressInfo gDepartmentProgressInfo = new DepartmentProgressInfo();
	/**
	 * This is static and shared by every Client instance. A nested notifyObservers call, made from
	 * inside a handleEvent, restores the value it found when it returns, so it stays ST_IN_USE
	 * while the outer loop is still running.
	 */
	public static int obs_state = ST_FREE;
	public static TouchEffectThread gTimerThread;

	/**
	 * Consulted by decodeMsg only for replies whose flag is not 1, where a true result from its
	 * handleEvent stops the default error popup. After release it is null, so every failure shows
	 * its popup.
	 */
	private FailedHandler mFailedHandler;
	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * first calls getInstance and runs handleMessage there. handleMessage reads what as the
	 * request code, arg1 as the network state and obj as the reply's JSON text.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A network failure (arg1 not 2) stops here: the waiting UI is closed and a
			// poor-network message is shown, and neither decodeMsg nor any handler callback runs.
			if (!checkNetRequestState(msg)) {
				notifyObservers(KEYS.KEY_MSG_CLOSE_WAITING_UI, 0, null);
				PopupViewMgr.getInstance().showMessage(
						ResMgr.getInstance().getString(
								R.string.lan_client_msg_poor_network),
						2);
			} else {
				// decodeMsg may itself broadcast mission and coin updates to observers, and these
				// arrive before any IHandlerCallback sees the body.
				Object msgData = decodeMsg((String) msg.obj, msg.what);
				// Null means the server flagged an error, the JSON failed to parse, or the body
				// key was absent. Any error popup was already raised inside decodeMsg, so only the
				// waiting UI is closed here.
				if (msgData == null) {
					notifyObservers(KEYS.KEY_MSG_CLOSE_WAITING_UI, 0, null);
				} else if (mHandlers != null) {
					// Every handler sees every successful reply in registration order, together
					// with this Client, so handlers can store results through the fields and
					// setters below.
					for (IHandlerCallback i : mHandlers) {
						i.handleMessage(msg, Client.this, msgData);
					}
				}
			}
		}

	};
	// 观察者
	private List<IObserver> mRemoveObsList = new ArrayList<IObserver>();
	/**
	 * Filled once by registerHandlerCallbacks from the constructor; its order is the order in
	 * which handleMessage dispatches.
	 */
	private ArrayList<IHandlerCallback> mHandlers = new ArrayList<IHandlerCallback>();

	// 观察者列表
	public ArrayList<IObserver> mObservers = new ArrayList<IObserver>();
	// 监听者
	private LinkedList<IListener> tcListeners = new LinkedList<IListener>();
	/**
	 * Snapshot of tcListeners that notifyTCListener iterates. It is replaced by a fresh copy only
	 * when listenerChanged is set, so addTCListener never alters the list a notification is
	 * walking.
	 */
	private LinkedList<IListener> tcListenersBackup = new LinkedList<IListener>();
	/**
	 * Set by addTCListener and cleared by checkListenerChange after copying; every read and write
	 * of it goes through the synchronized accessors.
	 */
	private boolean listenerChanged;

	/**
	 * In expression position a simple name such as BuildInfo, PatrolInfo or GlomInfo refers to the
	 * field, not the type of the same name, because Java prefers a variable when a name could be
	 * either. In declarations the name still means the type.
	 */
	public BuildInfo BuildInfo;
	public BuildMessageInfo BuildMessageInfo;
	public BuyLordInfo _BuyLordInfo;
	// 建筑
	private ClubMapListInfo _clubMapListInfo;
	private CreateDecorateInfo _CreateDecorateInfo;
	private CreateBuildInfo _CreateBuildInfo;
	private ShopMoveInfo _shopMoveInfo;
	private ShopExtendsInfo _shopExtendsInfo;
	private OtherShopInfo _OtherShopInfo;
	private AreaInfo _areaInfo;
	private AreaManageInfo _areaManageinfo;// 地域管理主界面
	/**
	 * shopListInfo and bizroadDistributionInfo are public and also have setters that only assign,
	 * so writing the field directly has the same effect.
	 */
	public ShopListInfo shopListInfo;
	public BizroadDistributionInfo bizroadDistributionInfo;
	private PlayerInfo _playerinfo;
	private SuggestionlistInfo _suggInfo;
	private SuggestionInfo _curSelSuggInfo;
	private CityNewsListInfo _cityNews;
	private CityNewsInfo _curSelCityNews;
	private MessageListInfo _msgListInfo;
	private MessageReplyListInfo _msgReplyListInfo;
	private MessageInfo _curSelMsgInfo;
	private MapDataInfo _mapDataInfo;// 世界地图
	private StaffGroupInfo _staffGroupInfo; // 员工分组信息
	private StaffListInfo _employeesInfo; // 所有员工

	public AppointInfo _AppointInfo;
	private DisseminateInfo DisseminateInfo;
	public PatrolInfo PatrolInfo;

	public BuildUpGradeInfo BuildUpGradeInfo;
	public CreateShopInfo _CreateShopInfo;

	public FuturesListInfo futuresListInfo;// 期货黑色区

	private InteractiveInfo _interactiveInfo;
	public AdditionInfo AdditionInfo;
	public AllocateInfo _AllocateInfo;
	private PurchaseInfo _PurchaseInfo;
	public RelocateInfo _RelocateInfo;
	private GlomInfo GlomInfo;
	public InvestigateInfo _InvestigateInfo;
	public TacticsInfo _TacticsInfo;
	private GradInfo _GradInfo;
	public RivalryInfo _RivalryInfo;

	/**
	 * CarList through addInfo are public with no accessors in this class, so they are read and
	 * written directly.
	 */
	public CarStoreListInfo CarList;
	public CarBuyInfo BuyCar;
	public MyGarageListInfo MyCarList;
	/**
	 * othersCarList and MyCarList share a type but are separate slots; writing one leaves the
	 * other unchanged.
	 */
	public MyGarageListInfo othersCarList;
	public SelectMyCarListInfo[] selectMyCarListInfo;
	public ManagermentScoreInfo OperateGrade;
	public FriendListInfo FriendInfo;
	public FriendListData FriendList;
	public FriendRecommendInfo RecommendInfo;
	public FriendInviteInfo InviteeInfo;
	public FriendBeinviteInfo InvitedInfo;
	public FriendCheckInfo VerifyInfo;
	public FriendAddInfo addInfo;
	
	// 公司主界面
	public CompanyInfo companyInfo;
	public CompanyLandListInfo landListInfo;

	/**
	 * nameCardInfo is a separate slot from the private _personaInfo behind getPersonaInfo,
	 * although both hold a PersonaInfo.
	 */
	public PersonaInfo nameCardInfo;
	public CompanyDepartmentInfo departmentInfo;
	
	public CompanyDepartmentListInfo departmentListInfo;
	
	// 公司界面-公司历史
	public CompanyHistoryInfo historyInfo;
	// 公司界面-公司理念
	public CompanyTendencyInfo tendencyInfo;
	// 公司界面-公司领导人
	public CompanyLeaderInfo leaderInfo;
	// 公司升级
	public CompanyUpgradeInfo companyUpgradeInfo;
	// 公司-资金流动
	public CompanyFinanceInfo financeInfo;
	// 公司-资金流动-收入
	public CompanyFinanceDetailIncomeInfo financeIncomeInfo;
	// 公司-资金流动-支出
	public CompanyFinanceDetailOutgoInfo financeOutgoInfo;

	// 个人形象
	private PersonaInfo _personaInfo;
	public PersonaSkillInfo skillInfo;
	public PersonaSkillListInfo skillListInfo;

	// 日常委任--我行我素
	public PersonaDailyListInfo dailyListInfo;
	public PersonaDailyExecuteInfo dailyExecuteInfo;
	// 高管聊天
	public StaffListInfo seniorExecutiveListInfo;

	// 系统设置账号信息
	public ClubAccountInfo clubAccountInfo;

	// 我的商会
	public ClubListInfo ClubList;

	/**
	 * Reads the public ClubList field. ClubList and clubList, declared later with type
	 * CityLimitClubListInfo, are different fields that differ only in case.
	 */
	public ClubListInfo getClubListInfo() {
		return ClubList;
	}

	public void setClubListInfo(ClubListInfo bi) {
		this.ClubList = bi;
	}
	public MyClubDetailInfo MyClubInfo;

	public ClubCreateInfo ClubCreate;
	public ClubExplainInfo ClubExplain;
	public ClubNoteInfo ClubNote;

	// 商圈
	public BizroadCreateInfo bizroadCreateInfo;

	// 期货黑色区
	public FuturesLineInfo futuresLineInfo;
	public FuturesDealInfo futuresDealInfo;

	// 任务
	public ProcessPropagandaInfo propaganda;
	public ProcessMoraleInfo morale;

	// 城市界面协会豪华尊贵设置
	public ClubMemberListInfo clubMemberLisInfo;

	// 城市信息相关
	public CityInfo cityInfo;
	public CityLimitListInfo limitListInfo;
	public CityLimitRecordInfo limitRecorInfo;
	public CityLimitInfo limitInfo;
	public CityEliteStaffInfo eliteStaffInfo;
	public CityInvestmentDataInfo investmentdata;
	public CityInvestmentListInfo investlist;
	public CityInvestReturnInfo investReturn;
	public CityCompanyBuildingInfo companyBuildingInfo;
	public CityMemberListInfo memberList;
	public CityShareholdersData shareholders;
	public CityAreaMapInfo cityAreaMapInfo;
	public CityAreaPanelInfo cityAreaPanelInfo;
	public CityAreaCoreInfo cityAreaCoreInfo;

	public CityLuxuryInfo luxuryInfo;
	
	// 品牌
	public ClubBrandVipInfo clubBrandVipInfo;
	// 品牌列表
	public BrandListInfo brandListInfo;
	// 品牌详情
	public BrandDetailInfo brandDetailInfo;
	//品牌重命名
	public BrandRenameInfo brandRenameInfo;
	//品牌申请
	public BrandCreateInfo brandCreateInfo;
	//品牌审批协会列表
	public ClubApprovaInfo clubApprovaInfo;
	//品牌审批商标列表
	public BrandApprovaInfo brandApprovaInfo;
	//品牌成员列表
	public BrandMemberListInfo brandMemberListInfo;
	
	// 商标竞标信息
	public TrademarkCompeteInfo trademarkCompeteInfo;

	// 商会详情(城市界面)
	public LookClubInfo lookClubInfo;

	// 交易(金融界面)
	public TradeMainInfo tradeMainInfo;

	/**
	 * futuresBuyCountInfo and futuresListInfo share a type but are independent caches.
	 */
	public FuturesListInfo futuresBuyCountInfo;

	public ClubAreaListInfo clubAreaListInfo;
	public ClubAreaBidUiInfo clubAreaBidUiInfo;
	public ClubAreaExtendsInfo clubAreaExtendsInfo;
	public ClubDonateInfo clubDonateInfo;
	public ClubKickMemberInfo clubKickMemberInfo;
	public ClubSettingInfo clubSettingInfo;
	public ClubInitInfo clubInitInfo;
	public ClubUpgradeInfo clubUpgradeInfo;
	public ClubWarPVPInfo clubWarPVPInfo;
	public ClubWarPVEInfo clubWarPVEInfo;
	public ClubMemberInfo clubMemberInfo;

	public ProcessGetReceiveInfo receiveSliver;
	public ProcessGetExchangeInfo exchangeSliver;
	public ProcessReceiveOperationInfo receiveOperation;
	public ProcessExchangeOperationInfo exchangeOperation;
	public ClubTitleSponsorListInfo clubTitleSponsorListInfo;
	public CityOperateChartsInfo operateRankList;
	public CityContributionChartsInfo contributionRankLinst;
	public CityLevelChartsInfo levelRankList;
	public CityClubChartsInfo clubRankList;
	public CityBrandChartsInfo brandChartsInfo;
	public CityCarChartsInfo carChartsInfo;
	public CityClubAreaChartsInfo clubAreaChartsInfo;
	public CityClubBuildingChartsInfo clubBuildingChartsInfo;
	public CityEliteChartsInfo eliteChartsInfo;
	public CityIncomeChartsInfo incomeChartsInfo;
	public CitySearchClubInfo searchClub;
	public CitySearchNickNameInfo searchNickName;
	public CitySearchReturnInfo searReturnInfo;
	public CityLimitClubListInfo clubList;
	public CityContinueRestrictInfo continueRestrict;

	public ClubTitleSponsorAreaInfo clubTitleSponsorAreaInfo;

	public InteractiveInfo getInteractiveInfo() {
		return _interactiveInfo;
	}

	public void setInteractiveInfo(InteractiveInfo _interactiveInfo) {
		this._interactiveInfo = _interactiveInfo;
	}

	public ClubMapListInfo getClubMapListInfo() {
		return _clubMapListInfo;
	}

	public CreateDecorateInfo getCreateDecorateInfo() {
		return _CreateDecorateInfo;
	}

	public void setCreateDecorateInfo(CreateDecorateInfo ci) {
		_CreateDecorateInfo = ci;
	}

	public CreateBuildInfo getCreateBuildInfo() {
		return _CreateBuildInfo;
	}

	public void setCreateBuildInfo(CreateBuildInfo ci) {
		_CreateBuildInfo = ci;
	}

	public ShopMoveInfo getShopMoveInfo() {
		return _shopMoveInfo;
	}

	public void setShopMoveInfo(ShopMoveInfo sm) {
		_shopMoveInfo = sm;
	}

	public ShopExtendsInfo getShopExtendsInfo() {
		return _shopExtendsInfo;
	}

	public void setShopExtendsInfo(ShopExtendsInfo si) {
		_shopExtendsInfo = si;
	}

	public OtherShopInfo getOtherShopInfo() {
		return _OtherShopInfo;
	}

	public void setOtherShopInfo(OtherShopInfo oi) {
		_OtherShopInfo = oi;
	}

	public AreaInfo getAreaInfo() {
		return _areaInfo;
	}

	public void setAreaInfo(AreaInfo af) {
		_areaInfo = af;
	}

	public AreaManageInfo getAreaManageInfo() {
		return _areaManageinfo;
	}

	public void setAreaManageInfo(AreaManageInfo ai) {
		_areaManageinfo = ai;
	}

	public CreateShopInfo getCreateShopInfo() {
		return _CreateShopInfo;
	}

	public void setCreateShopInfo(CreateShopInfo ci) {
		_CreateShopInfo = ci;
	}

	public void setClubMapListInfo(ClubMapListInfo cmi) {
		_clubMapListInfo = cmi;
	}
	
	/**
	 * 获得信息
	 */
	public BuyLordInfo getBuyLordInfo() {
		return _BuyLordInfo;
	}

	/**
	 * 保存信息
	 */
	public void setBuyLordInfo(BuyLordInfo bi) {
		this._BuyLordInfo = bi;
	}	
	
	/**
	 * 获取建筑信息
	 */
	public BuildInfo getBuildInfo() {
		return BuildInfo;
	}

	/**
	 * 保存建筑信息
	 * 
	 */
	public void setBuildInfo(BuildInfo bi) {
		this.BuildInfo = bi;
	}

	/**
	 * 获取建筑信息
	 */
	public BuildMessageInfo getBuildMessageInfo() {
		return BuildMessageInfo;
	}

	/**
	 * 保存建筑信息
	 * 
	 */
	public void setBuildMessageInfo(BuildMessageInfo bi) {
		this.BuildMessageInfo = bi;
	}

	public BuildUpGradeInfo getBuildUpGradeInfo() {
		return BuildUpGradeInfo;
	}

	public void setBuildUpGradeInfo(BuildUpGradeInfo bi) {
		BuildUpGradeInfo = bi;
	}

	public PatrolInfo getPatrolInfo() {
		return PatrolInfo;
	}

	public void setPatrolInfo(PatrolInfo bi) {
		PatrolInfo = bi;
	}

	public DisseminateInfo getDisseminateInfo() {
		return DisseminateInfo;
	}

	public void setDisseminateInfo(DisseminateInfo bi) {
		DisseminateInfo = bi;
	}

	public GlomInfo getGlomInfo() {
		return GlomInfo;
	}

	public void setGlomInfo(GlomInfo bi) {
		GlomInfo = bi;
	}

	public GradInfo getGradInfo() {
		return _GradInfo;
	}

	public void setGradInfo(GradInfo bi) {
		_GradInfo = bi;
	}
	public RelocateInfo getRelocateInfo() {
		return _RelocateInfo;
	}

	public void setRelocateInfo(RelocateInfo bi) {
		_RelocateInfo = bi;
	}
	
	public InvestigateInfo getInvestigateInfo() {
		return _InvestigateInfo;
	}

	public void setInvestigateInfo(InvestigateInfo bi) {
		_InvestigateInfo = bi;
	}
	
	public RivalryInfo getRivalryInfo() {
		return _RivalryInfo;
	}

	public void setRivalryInfo(RivalryInfo bi) {
		_RivalryInfo = bi;
	}
	
	public TacticsInfo getTacticsInfo() {
		return _TacticsInfo;
	}

	public void setTacticsInfo(TacticsInfo bi) {
		_TacticsInfo = bi;
	}

	public AppointInfo getAppointInfo() {
		return _AppointInfo;
	}

	public void setAppointInfo(AppointInfo bi) {
		_AppointInfo = bi;
	}
	
	public AdditionInfo getAdditionInfo() {
		return AdditionInfo;
	}

	public void setAdditionInfo(AdditionInfo bi) {
		AdditionInfo = bi;
	}
	
	public AllocateInfo getAllocateInfo() {
		return _AllocateInfo;
	}

	public void setAllocateInfo(AllocateInfo bi) {
		_AllocateInfo = bi;
	}
	
	public PurchaseInfo getPurchaseInfo() {
		return _PurchaseInfo;
	}
	
	public void setPurchaseInfo(PurchaseInfo bi) {
		_PurchaseInfo = bi;
	}
	
	public ShopListInfo getShopListInfo() {
		return shopListInfo;
	}

	public void setShopListInfo(ShopListInfo bi) {
		shopListInfo = bi;
	}
	
	/**
	 * 获取商圈信息
	 */
	public BizroadDistributionInfo getBizroadDistributionInfo(){
		return bizroadDistributionInfo;
	}

	/**
	 * 保存商圈信息
	 */
	public void setBizroadDistributionInfo(BizroadDistributionInfo bi){
         this.bizroadDistributionInfo=bi;
	}
	
	/**
	 * 获取个人形象界面信息
	 */
	public PersonaInfo getPersonaInfo() {
		return _personaInfo;
	}
	
	/**
	 * 保存人物信息
	 * 
	 */
	public void setPersonaInfo(PersonaInfo personaInfo) {
		_personaInfo = personaInfo;
	}

	/**
	 * 获取人物信息
	 */
	public PlayerInfo getPlayerinfo() {
		return _playerinfo;
	}

	/**
	 * 保存人物信息
	 * 
	 */
	public void setPlayerinfo(PlayerInfo playerInfo) {
		_playerinfo = playerInfo;
	}

	/**
	 * 获取建议列表信息
	 */
	public SuggestionlistInfo getSuggInfo() {
		return _suggInfo;
	}

	/**
	 * 保存建议列表信息
	 */
	public void setSuggInfo(SuggestionlistInfo si){
		this._suggInfo = si;
	}
	
	/**
	 * 获取当前选中的建议信息
	 */
	public SuggestionInfo getCurSelSuggInfo() {
		return _curSelSuggInfo;
	}
	
	/**
	 * 保存当前选中的建议信息
	 * 
	 */
	public void setCurSelSuggInfo(SuggestionInfo si){
		this._curSelSuggInfo = si;
	}
	
	/**
	 * 获取城市新闻页面信息
	 */
	public CityNewsListInfo getCityNewsInfo() {
		// Paired with setCityNews; both use _cityNews.
		return _cityNews;
	}
	
	/**
	 * 保存城市新闻页面信息
	 * 
	 */
	public void setCityNews(CityNewsListInfo cni){
		this._cityNews = cni;
	}
	
	/**
	 * 获取当前选中的城市新闻信息
	 */
	public CityNewsInfo getCurSelCityNews() {
		return _curSelCityNews;
	}
	
	/**
	 * 保存当前选中的城市新闻信息
	 * 
	 */
	public void setCurSelCityNews(CityNewsInfo si){
		this._curSelCityNews = si;
	}

	/**
	 * 获取当前消息列表信息
	 */
	public MessageListInfo getMsgListInfo() {		
		return _msgListInfo;
	}
	
	/**
	 * 保存当前消息列表信息
	 */
	public void setMsgListInfo(MessageListInfo mli){
		this._msgListInfo = mli;	
	}
	
	/**
	 * 获取当前选中的消息信息
	 */
	public MessageInfo getCurSelMsgInfo() {
		return _curSelMsgInfo;
	}
	
	/**
	 * 保存当前选中的消息信息
	 */
	public void setCurSelMsgInfo(MessageInfo si){
		this._curSelMsgInfo = si;	
	}
	
	/**
	 * 获取当前消息列表的回复信息
	 */
	public MessageReplyListInfo getMsgReplyListInfo() {
		return _msgReplyListInfo;
	}

	/**
	 * 保存当前消息列表的回复信息
	 */
	public void setMsgReplyListInfo(MessageReplyListInfo mrli){
		this._msgReplyListInfo = mrli;
	}
	
	/**
	 * Private, so instances come only from getInstance. Client adds itself to both listener lists
	 * before any addTCListener call, so the two lists start equal and the first notifyTCListener
	 * needs no copy.
	 */
	private Client() {
		tcListeners.add(this);
		tcListenersBackup.add(this);// 防止刚开始就listener就changed
		registerHandlerCallbacks();
	}

	/**
	 * 保存世界地图信息
	 * @param mdi
	 */
	public void setBitMapDataInfo(MapDataInfo mdi) {
		_mapDataInfo = mdi;
	}

	/**
	 * 获取世界地图信息
	 */
	public MapDataInfo getBitMapDataInfo() {
		return _mapDataInfo;
	}

	/**
	 * 获取员工分组信息
	 * 
	 * @return
	 */
	public StaffGroupInfo get_staffGroupInfo() {
		return _staffGroupInfo;
	}

	/**
	 * 保存员工分组信息
	 * @param staffGroupInfo
	 */
	public void set_staffGroupInfo(StaffGroupInfo staffGroupInfo) {

		_staffGroupInfo = staffGroupInfo;
	}

	public StaffListInfo get_employeesInfo() {
		return _employeesInfo;
	}

	public void set_employeesInfo(StaffListInfo _employeesInfo) {
		this._employeesInfo = _employeesInfo;
	}

	/**
	 * Creates the FailedHandler and the success handlers. handleMessage passes each successful
	 * body to all of them in list order, so a handler that relies on data another one stores must
	 * be added after it. A second call would add a second copy of each handler, and every reply
	 * would then be handled twice.
	 */
	private void registerHandlerCallbacks() {
		mFailedHandler = new FailedHandler();

		// 成功处理
		mHandlers.add(new AvtModHandler());
		mHandlers.add(new AssociationHandler());
		mHandlers.add(new PlayerHandler());
		mHandlers.add(new PersonaHandler());
		mHandlers.add(new CompanyHandler());
		mHandlers.add(new SecretaryHandler());
		mHandlers.add(new ProcessHandler());
		mHandlers.add(new ChatHandler());
		mHandlers.add(new StaffHandler());
		mHandlers.add(new BitMapHandler());// 世界地图显示请求
		mHandlers.add(new BuylordHandler());
		mHandlers.add(new ManageServerHandler());
		mHandlers.add(new CityHandler()); // 城市界面
		mHandlers.add(new CreateBuildingHandler());// 创建建筑
		mHandlers.add(new CityAreaHandler()); // 地域管理
		mHandlers.add(new FriendHandler());// 好友管理
		mHandlers.add(new TradeHandler());// 金融界面
		mHandlers.add(new BuildHandler());// 建筑信息
		mHandlers.add(new CarStoreListHandler());
		mHandlers.add(new ShopHandler());
		mHandlers.add(new TaskHandler());
		mHandlers.add(new CommerceHandler());
		mHandlers.add(new BizroadHandler());
		mHandlers.add(new HeadHuntingHandler());// 猎头
	}
	
	// singleton method
	public static Client getInstance() {
		// Creates the instance on first use, including its Handler, so the first caller's thread
		// decides which Looper replies are delivered on. The null check is not synchronized.
		if (serviceInstance == null) {
			serviceInstance = new Client();
		}
		return serviceInstance;
	}
	
	// release the instance
	public synchronized void release() {
		// 清除需要释放的对象
		mFailedHandler = null;
		// Drops the handlers and observers and forgets the singleton. The static obs_state and
		// gTimerThread, and the cached Info fields of this object, stay as they are. A reply later
		// posted to this object's handler is still decoded and may show an error popup, but
		// reaches no handler or observer.
		mHandlers.clear();
		mHandlers = null;
		mObservers.clear();
		mObservers = null;

		serviceInstance = null;
	}

	/**
	 * Ignores null and any observer already present by equals, so registering twice leaves one
	 * entry. A new observer is appended, so later broadcasts reach it first. One added during a
	 * broadcast is not reached by that broadcast, because the loop started below the old size.
	 */
	public void registerObserver(IObserver o) {
		if (!mObservers.contains(o) && o != null)
			mObservers.add(o);
		Log.d("Client_Obs_Num:", "popCount:" + PopupViewMgr.getInstance().getPopWinNum()
				+ " | ObserverCount:" + mObservers.size());
	}

	/**
	 * Queues every registered observer whose runtime class equals o's for removal, including o
	 * itself if registered; subclasses do not match. Nothing is removed until the next outermost
	 * notifyObservers call ends. o must not be null, since getClass is called on it.
	 */
	public void checkContains(IObserver o) {
		for (IObserver tmp : mObservers) {
			if (tmp.getClass() == o.getClass())
				mRemoveObsList.add(tmp);
		}
	}

	/**
	 * During a broadcast the observer is queued instead of removed, so the index loop in
	 * notifyObservers neither skips nor repeats entries; a null is never queued. Outside a
	 * broadcast it is removed at once.
	 */
	public void unRegisterObserver(IObserver o) {
		// obs_state is static, so a broadcast in progress on any Client makes this call defer.
		if (obs_state == ST_IN_USE) {
			if (o != null) {
				mRemoveObsList.add(o);
			}
		} else {
			mObservers.remove(o);
		}

		Log.d("Client_Obs_Num:", "popCount:" + PopupViewMgr.getInstance().getPopWinNum()
				+ " | ObserverCount:" + mObservers.size() + " 泄漏没？");
	}

	/**
	 * Calls handleEvent on each observer from the last registered to the first, passing the same
	 * three arguments. Queued removals are applied only when the saved state was not ST_IN_USE,
	 * meaning by the outermost call. Example: if observer A calls unRegisterObserver(A) inside its
	 * handleEvent, A is queued, the loop goes on to the observers before it, and A is removed
	 * after the loop ends.
	 */
	public void notifyObservers(int iEvent, int iResultCode, Object aData) {
		if (mObservers != null) {
			int prevState = obs_state;
			obs_state = ST_IN_USE;
			try {
				for (int i = mObservers.size() - 1; i >= 0; i--) {
					// mObservers is public and can be shortened directly during a callback; this
					// check skips any index that is now past the end.
					if (i < mObservers.size()) {
						IObserver tmp = mObservers.get(i);
						tmp.handleEvent(iEvent, iResultCode, aData);
					}
				}
			} finally {
				obs_state = prevState;
			}

			// If a handleEvent throws, the state is still restored but this step is skipped, and
			// the queued removals wait for the next outermost broadcast. removeAll drops every
			// element equal to a queued one and ignores queued observers that were never
			// registered.
			if (prevState != ST_IN_USE && mRemoveObsList.size() > 0) {
				mObservers.removeAll(mRemoveObsList);
				mRemoveObsList.clear();
			}
		}
	}

	/**
	 * Copies tcListeners into the backup only when the changed flag is set, so a notification
	 * walks the list as it stood when it began. Listeners added while it runs are seen from the
	 * next notification on.
	 */
	private synchronized void checkListenerChange() {
		if (isListenerChanged()) {
			tcListenersBackup.clear();
			tcListenersBackup.addAll(tcListeners);
			setListenerChanged(false);
		}
	}

	/**
	 * Ignores a listener already present, by equals; only an actual addition marks the list
	 * changed.
	 */
	public synchronized void addTCListener(IListener listener) {
		if (!tcListeners.contains(listener)) {
			tcListeners.add(listener);
			setListenerChanged(true);
		}
	}

	/**
	 * Refreshes the snapshot, then delivers e to each listener in the order added, starting with
	 * this Client. The count is read once, before the loop.
	 */
	public void notifyTCListener(Event e) {
		checkListenerChange();
		int size = tcListenersBackup.size();
		for (int i = 0; i < size; i++)
			tcListenersBackup.get(i).krEvent(e);
	}

	// 其实也是一个listener（必须的）
	public void krEvent(Event e) {
		// As first member of both listener lists, this runs before any other listener for every
		// event; the body reads the event type and does nothing more.
		final int type = e.type;
	}

	/**
	 * checkListenerChange and addTCListener already hold this object's lock when they call these,
	 * and Java lets the same thread take it again.
	 */
	private synchronized boolean isListenerChanged() {
		return listenerChanged;
	}

	private synchronized void setListenerChanged(boolean b) {
		this.listenerChanged = b;
	}


	/**
	 * Returns true only for arg1 == 2. arg1 == 1 logs the request code in hex (a what of 26 is
	 * logged as 0x1a) and the whole Message; any other value returns false without logging.
	 * handleMessage treats every false result as a poor network.
	 */
	private Boolean checkNetRequestState(Message msg) {
		// 检查网络请求是否成功
		Boolean b = false;
		if (msg.arg1 == 2) {
			// 如果成功，进行响应的处理
			b = true;
		} else if (msg.arg1 == 1) {
			// 网络错误，直接返回
			Log.e("error", "网络错误，请求事件：0x"
					+ Integer.toHexString(msg.what));
			Log.e("error", msg.toString());
			b = false;
		}
		return b;
	}

	/**
	 * Shows the waiting UI keyed by requestCode and then sends. The failure paths in handleMessage
	 * close it by broadcasting KEY_MSG_CLOSE_WAITING_UI.
	 */
	public void sendRequestWithWaiting(final int requestCode, String method,
			Object params) {
		PopupViewMgr.getInstance().showWaiting(requestCode);
		sendRequest(requestCode, method, params);
	}

	/**
	 * Same as the three-argument form, but it hands url to HttpConnection itself instead of going
	 * through sendRequest.
	 */
	public void sendRequestWithWaiting(final int requestCode, String method,
			Object params, String url) {
		PopupViewMgr.getInstance().showWaiting(requestCode);
		new HttpConnection(handler, requestCode).sendAndGetData(method, params,
				url);
	}

	// 发送一个请求
	public void sendRequest(final int requestCode, String method) {
		// Sends with null params and shows no waiting UI.
		sendRequest(requestCode, method, null);
	}

	// 发送一个带参数的请求
	public void sendRequest(final int requestCode, String method, Object params) {
		// Each call makes a new HttpConnection given this Client's shared handler and the
		// requestCode; replies are processed by that handler's handleMessage, and nothing here
		// waits for them.
		new HttpConnection(handler, requestCode).sendAndGetData(method, params);
	}

	// 发送一个带参数和url的请求
	public void sendRequest(final int requestCode, String method,
			Object params, String url) {
		// The url variant without a waiting UI.
		new HttpConnection(handler, requestCode).sendAndGetData(method, params,
				url);
	}

	// 对服务器返回的信息进行通用的处理
	public Object decodeMsg(String jsonStr, int keyNetCode) {
		// Stays null for any failure: a flag other than 1, a parse error, or a missing flag key.
		Object result = null;// null表示获取数据失败
		try {
			// A JSONException from here or from getInt, when flag is absent or not a number, is
			// caught below and printed, and null is returned with no popup.
			JSONObject jsObj = new JSONObject(jsonStr);
			// 如果解释成功了，才进行处理，否则返回null
			if (jsObj != null) {
				// Any flag other than 1 counts as a server-side failure; the message text comes
				// from LanguageXmlMgr.msg_out for this reply and request code.
				if (jsObj.getInt("flag") != 1) {
					List<String> res = LanguageXmlMgr.msg_out(jsObj,
							keyNetCode);
					String tmp = "";
					// Picks the popup text: the first string if it is non-empty, nothing if the
					// first string is empty, and the literal word error if the list is empty.
					if (res.size() > 0) {
						if (!res.get(0).equals("")) {
							tmp = res.get(0);
						}
					} else {
						tmp = "error";
					}
					// FailedHandler sees the full reply before any popup; if it returns true, the
					// popup below is skipped.
					boolean prevent = mFailedHandler != null
							&& mFailedHandler.handleEvent(keyNetCode, 0, jsObj);
					// Type 2 is the value also used for the poor-network popup, while
					// showSucceedMsg passes 1.
					if (!prevent && tmp.length() > 0) {
						PopupViewMgr.getInstance().showMessage(tmp,
								2);
					}
				} else {
					// On success the result is the body value, which may be any JSON type. opt
					// returns null when body is absent, and handleMessage treats that like a
					// failure. A JSON null body comes back as JSONObject.NULL, which is not null
					// and so is dispatched.
					result = jsObj.opt("body");
					// Only an object body is checked for side updates. missionAward and coin are
					// each broadcast only when present as objects, before handleMessage passes the
					// body on. Example: a body holding a coin object fires KEY_MSG_COIN_CHANGE
					// with that inner object, and the whole body is still returned.
					if(result instanceof JSONObject){
						JSONObject jsObje = ((JSONObject)result).optJSONObject("missionAward");
						if(jsObje != null){
							notifyObservers(KEYS.KEY_MSG_MISSION_TRACK, 0, jsObje);
						}
						JSONObject coinobj = ((JSONObject)result).optJSONObject("coin");
						if(coinobj != null){
							notifyObservers(KEYS.KEY_MSG_COIN_CHANGE, 0, coinobj);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Shows the first localized message for a reply as a type 1 popup, then closes the waiting UI.
	 * Unlike decodeMsg it ignores flag, and a parse failure prints the error and leaves the
	 * waiting UI open.
	 */
	public void showSucceedMsg(String jsonStr, int keyNetCode) {
		try {
			JSONObject jsObj = new JSONObject(jsonStr);
			List<String> res = LanguageXmlMgr.msg_out(jsObj, keyNetCode);
			// A null or empty list shows no popup, but the waiting UI is still closed.
			if (res != null && res.size() > 0) {
				PopupViewMgr.getInstance().showMessage(res.get(0),
						1);
			}
			notifyObservers(KEYS.KEY_MSG_CLOSE_WAITING_UI, 0, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
