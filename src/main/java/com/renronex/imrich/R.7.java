package com.renronex.imrich;

// Generated resource identifiers: string resources for the company, daily routine and friend
// screens, plus a few related entries.
public final class R {

    public static final class string {
        public static final int company_tag_type1=2131233506;
        public static final int company_tag_type2=2131233507;
        public static final int company_tag_type3=2131233508;
        public static final int company_tag_type4=2131233509;
        public static final int company_tag_reach=2131233510;
        public static final int company_tag_no_reach=2131233511;
        public static final int company_title_create_company=2131233475;
        public static final int company_tag_realize_dep=2131233513;
        
        public static final int company_tag_unit_level=2131233490;
        public static final int company_tag_unit_room=2131233491;
        public static final int company_tag_unit_piece=2131233492;
        public static final int company_tag_unit_seat=2131233493;
        public static final int company_tag_unit_effect=2131233494;
        public static final int company_tag_unit_assistant=2131233495;
        public static final int company_tag_unit_charge=2131233496;
        public static final int company_tag_unit_manage=2131233497;
        public static final int company_tag_unit_major=2131233498;
        public static final int company_tag_unit_president=2131233499;
        public static final int company_tag_onTip=2131233500;
        public static final int company_tag_found=2131233553;

        public static final int company_tag_gold=2131233631;
        public static final int company_tag_oppoint=2131233593;
        public static final int company_tag_updateadmintip=2131233594;
        public static final int company_tag_updateadminskilltip=2131233595;
        public static final int company_tag_updatecompanytip=2131233596;
        public static final int company_tag_outRank=2131233598;
        public static final int company_tag_rankUp=2131233599;
        public static final int company_tag_found_wrong_1=2131233558;
        public static final int company_tag_found_wrong_2=2131233559;
        public static final int company_tag_found_right=2131233560;
        
        public static final int company_tag_name_tip_1 = 2131233561;
        public static final int company_tag_name_tip_2 = 2131233562;
        public static final int company_tag_name_tip_3 = 2131233563;
        public static final int company_tag_logo_tip_1 = 2131233564;
        public static final int company_tag_input_word_length=2131233565;
        public static final int company_tag_rename_need_vip3=2131233566;
        public static final int company_tag_rename_amount_enough=2131233567;
        public static final int company_tag_temp_vip_tip=2131233568;

        public static final int company_tag_founddate=2131233570;
        public static final int company_tag_yesterdayincome=2131233573;
        public static final int company_tag_predictdayincome=2131233575;
        public static final int company_tag_shopamount=2131233577;
        public static final int company_tag_landedamount=2131233578;
        public static final int company_tag_shopassets=2131233580;
        public static final int company_tag_landedassets=2131233581;

        public static final int company_tag_updatecondition=2131233583;
        public static final int company_tag_updateeffect=2131233584;
        public static final int company_tag_nextleveleffect=2131233585;
        public static final int company_tag_max_level1=2131233589;

        public static final int company_title_accountdetail=2131233483;
        public static final int company_title_com_rename=2131233485;
        public static final int company_title_com_upload_pic=2131233486;
        
        
        public static final int decoratemanage=2131230917;
        public static final int createshop_title1=2131232247;
        public static final int createshop_title2=2131232248;


    	public static final int dailyroutine_type_tag_dailyroutinedata	=2131233908;
    	public static final int dailyroutine_type_tag_dailytitle	=2131233909;
    	public static final int dailyroutine_type_tag_luxurytrade	=2131233910;
    	public static final int dailyroutine_type_tag_processbtn	=2131233911;
    	public static final int dailyroutine_type_tag_processtimeLable	=2131233912;
    	public static final int dailyroutine_type_tag_processresultLable	=2131233913;
    	public static final int	dailyroutine_type_tag_item1	=2131233914;
    	public static final int	dailyroutine_type_tag_item2	=2131233915;
    	public static final int	dailyroutine_type_tag_item3	=2131233916;
    	public static final int	dailyroutine_type_tag_item4	=2131233917;
    	public static final int	dailyroutine_type_tag_item5	=2131233918;
    	public static final int	dailyroutine_type_tag_item6	=2131233919;
    	public static final int	dailyroutine_type_tag_item7	=2131233920;
    	public static final int	dailyroutine_type_tag_item8	=2131233921;
    	public static final int	dailyroutine_type_tag_item9	=2131233922;
    	public static final int	dailyroutine_type_tag_itemdetail1	=2131233923;
    	public static final int	dailyroutine_type_tag_itemdetail2	=2131233924;
    	public static final int	dailyroutine_type_tag_itemdetail3	=2131233925;
    	public static final int	dailyroutine_type_tag_itemdetail4	=2131233926;
    	public static final int	dailyroutine_type_tag_itemdetail5	=2131233927;
    	public static final int	dailyroutine_type_tag_itemdetail6	=2131233928;
    	public static final int	dailyroutine_type_tag_itemdetail7	=2131233929;
    	public static final int	dailyroutine_type_tag_itemdetail8	=2131233930;
    	public static final int	dailyroutine_type_tag_itemdetail9	=2131233931;
    	public static final int	dailyroutine_type_tag_sanwei1	=2131233932;
    	public static final int	dailyroutine_type_tag_sanwei2	=2131233933;
    	public static final int	dailyroutine_type_tag_sanwei3	=2131233934;
    	public static final int	dailyroutine_type_tag_luxury1	=2131233935;
    	public static final int	dailyroutine_type_tag_luxury2	=2131233936;
    	public static final int	dailyroutine_type_tag_luxury3	=2131233937;
    	public static final int	dailyroutine_type_tag_luxury4	=2131233938;
    	public static final int	dailyroutine_type_tag_luxury5	=2131233939;
    	public static final int	dailyroutine_type_tag_luxury6	=2131233940;
    	public static final int	dailyroutine_type_tag_luxury7	=2131233941;
    	public static final int	dailyroutine_type_tag_luxury8	=2131233942;
    	public static final int	dailyroutine_type_tag_luxury9	=2131233943;
    	public static final int	dailyroutine_type_tag_randomluxury	=2131233944;
    	public static final int	dailyroutine_type_tag_minute	=2131233945;
    	public static final int	dailyroutine_type_tag_enough	=2131233946;
    	public static final int	dailyroutine_type_tag_no	=2131233947;
    	public static final int	dailyroutine_type_tag_openlevel	=2131233948;
    	public static final int	dailyroutine_type_tag_full1	=2131233949;
    	public static final int	dailyroutine_type_tag_full2	=2131233950;
    	public static final int	dailyroutine_type_tag_full3	=2131233951;
    	public static final int	dailyroutine_type_tag_sanweifull	=2131233952;
    	public static final int	dailyroutine_type_tag_sanweibeyond	=2131233953;
    	public static final int	dailyroutine_type_tag_purchasedowntiper	=2131233954;
    	public static final int	dailyroutine_type_tag_countdowntip1	=2131233955;
    	public static final int	dailyroutine_type_tag_countdowntip2	=2131233956;
    	public static final int	dailyroutine_type_tag_countdowntip3	=2131233958;
    	public static final int	dailyroutine_type_tag_countdowntip4	=2131233959;
    	public static final int	dailyroutine_type_tag_countdowntip5	=2131233960;
    	public static final int	dailyroutine_type_tag_countdowntip6	=2131233961;
    	public static final int	dailyroutine_type_tag_countdowntip7	=2131233962;
    	public static final int	dailyroutine_type_tag_countdowntip8	=2131233963;
    	public static final int	dailyroutine_type_tag_countdowntip9	=2131233964;
    	public static final int	dailyroutine_type_tag_countdowntip10	=2131233957;
    	public static final int	dailyroutine_type_tag_selllink	=2131233965;
    	public static final int dailyroutine_type_tag_npc					=2131233966;
    	public static final int dailyroutine_type_tag_npcname1				=2131233967;
    	public static final int dailyroutine_type_tag_npcname2				=2131233968;
    	public static final int dailyroutine_type_tag_npcname3				=2131233969;
    	public static final int dailyroutine_type_tag_npcname4				=2131233970;
    	public static final int dailyroutine_type_tag_npcname5				=2131233971;
    	public static final int dailyroutine_type_tag_buyprice				=2131233972;
    	public static final int dailyroutine_type_tag_npctip1				=2131233973;
    	public static final int dailyroutine_type_tag_npctip2 				=2131233974;
    	public static final int dailyroutine_type_tag_buytime 				=2131233975;
    	public static final int dailyroutine_type_tag_rule 					=2131233976;
    	public static final int dailyroutine_type_tag_sell 					=2131233977;
    	public static final int dailyroutine_type_tag_zanwu 				=2131233978;
    	public static final int dailyroutine_type_tag_maxprice 				=2131233979;
    	public static final int dailyroutine_type_tag_minprice 				=2131233980;
    	public static final int dailyroutine_type_tag_unit 					=2131233981;
    	public static final int dailyroutine_type_tag_nosell 				=2131233982;
    	
    	public static final int dailyroutine_type_tag_sanweitip				=2131233983;
    	public static final int dailyroutine_type_tag_luxuryname			=2131233984;
    	public static final int dailyroutine_type_tag_luxurynum				=2131233985;
    	public static final int dailyroutine_type_tag_selectnpc 			=2131233986;
    	public static final int dailyroutine_type_tag_sellback1 			=2131233987;
    	public static final int dailyroutine_type_tag_sellback2 			=2131233988;
    	public static final int dailyroutine_type_tag_ruledetail1 			=2131233989;
    	public static final int dailyroutine_type_tag_ruledetail2 			=2131233990;
    	public static final int dailyroutine_type_tag_ruledetail3 			=2131233991;
    	public static final int dailyroutine_type_tag_ruledetail4 			=2131233992;
    	public static final int dailyroutine_type_tag_ruledetail5 			=2131233993;
    	
    	public static final int decoratecreatemsg							=2131232275;
    	public static final int decoratecreatemsg1							=2131232276;
        public static final int friend_type_tag_beInvite=2131232330;
        public static final int friend_type_tag_beInvite1=2131232359;
        public static final int friend_type_tag_beInvite2=2131232360;
    	public static final int friend_type_tag_ok=2131232297;
    	public static final int friend_type_tag_add=2131232287;
    	public static final int friend_type_tag_cancel=2131232298;
    	public static final int friend_type_tag_listItem1=2131232322;
    	public static final int friend_type_tag_listItem99=2131232323;
    	public static final int friend_type_tag_listItem0=2131232321;
    	public static final int friend_type_tag_Datatitle=2131232353;
    	public static final int friend_type_tag_InviteExplain=2131232346;
    	public static final int friend_type_tag_InviteExplainTitle=2131232345;
    	public static final int friend_type_tag_InviteWin=2131232362;
    	public static final int friend_type_tag_IsOnline=2131232331;
    	public static final int friend_type_tag_NoOnline=2131232332;
    	public static final int friend_type_tag_Numtitle=2131232354;
    	public static final int friend_type_tag_Verify1=2131232357;
    	public static final int friend_type_tag_Verify2=2131232358;
    	public static final int friend_type_tag_VerifyText1=2131232338;
    	public static final int friend_type_tag_VerifyText2=2131232339;
    	public static final int friend_type_tag_VerifyText3=2131232340;
    	public static final int friend_type_tag_addBlacklistSuccess=2131232315;
    	public static final int friend_type_tag_addFriend=2131232286;
    	public static final int friend_type_tag_addFriendDes=2131232302;
    	public static final int friend_type_tag_addFriendLimit=2131232303;
    	public static final int friend_type_tag_addSucceed=2131232310;
    	public static final int friend_type_tag_allFriendCooperation=2131232307;
    	public static final int friend_type_tag_applyForSucced=2131232311;
    	public static final int friend_type_tag_belongCommerce=2131232328;
    	public static final int friend_type_tag_cancelBlacklist=2131232295;
    	public static final int friend_type_tag_cancelBlacklistSuccess=2131232316;
    	public static final int friend_type_tag_chatTitle=2131232363;
    	public static final int friend_type_tag_checkCard=2131232291;
    	public static final int friend_type_tag_companyLevel=2131232327;
    	public static final int friend_type_tag_content=2131232300;
    	public static final int friend_type_tag_cost=2131232349;
    	public static final int friend_type_tag_costtitle=2131232355;
    	public static final int friend_type_tag_day=2131232350;
    	public static final int friend_type_tag_deleteFriend=2131232318;
    	public static final int friend_type_tag_dtime=2131232333;
    	public static final int friend_type_tag_goInvite=2131232344;
    	public static final int friend_type_tag_head=2131232325;
    	public static final int friend_type_tag_hour=2131232351;
    	public static final int friend_type_tag_htime=2131232334;
    	public static final int friend_type_tag_inviteCooperation=2131232288;
    	public static final int friend_type_tag_inviteNum=2131232289;
    	public static final int friend_type_tag_inviteTime=2131232348;
    	public static final int friend_type_tag_isFriend=2131232306;
    	public static final int friend_type_tag_level=2131232296;
    	public static final int friend_type_tag_levelTo=2131232305;
    	public static final int friend_type_tag_minute=2131232352;
    	public static final int friend_type_tag_moveFail=2131232317;
    	public static final int friend_type_tag_moveTo=2131232293;
    	public static final int friend_type_tag_nickName=2131232326;
    	public static final int friend_type_tag_noBeInvite=2131232343;
    	public static final int friend_type_tag_noFriend=2131232304;
    	public static final int friend_type_tag_noGB=2131232308;
    	public static final int friend_type_tag_noGbInvite=2131232361;
    	public static final int friend_type_tag_noInputCorrect=2131232312;
    	public static final int friend_type_tag_noSelectTip=2131232356;
    	public static final int friend_type_tag_noVerify=2131232337;
    	public static final int friend_type_tag_notHave=2131232314;
    	public static final int friend_type_tag_offlineDay=2131232319;
    	public static final int friend_type_tag_offlineHour=2131232320;
    	public static final int friend_type_tag_okBeInvite=2131232342;
    	public static final int friend_type_tag_okBut=2131232341;
    	public static final int friend_type_tag_okVerify=2131232336;
    	public static final int friend_type_tag_price=2131232324;
    	public static final int friend_type_tag_privateChat=2131232290;
    	public static final int friend_type_tag_removeFriend=2131232294;
    	public static final int friend_type_tag_removeFriendTip=2131232301;
    	public static final int friend_type_tag_removeSucceed=2131232309;
    	public static final int friend_type_tag_selectNum=2131232347;
    	public static final int friend_type_tag_sendMail=2131232292;
    	public static final int friend_type_tag_state=2131232329;
    	
    	public static final int donate            		= 2131232976;
		public static final int district_0			= 2131233037;
		public static final int district_1			= 2131233038;
		public static final int district_2			= 2131233039;
		public static final int district_3			= 2131233040;
		public static final int district_4			= 2131233041;
		public static final int district100			= 2131233042;
    	
		public static final int download_resources = 2131233047;
		public static final int decompression=2131233048;
    	
		public static final int forceupdate_tip			= 2131233051;
		public static final int forceupdate_loading_tip = 2131233052;
		public static final int forceupdate_waiting_tip = 2131233053;
		
		
        public static final int create_decorate = 2131232259;
        public static final int creat_build = 2131232263;
        public static final int empty = 2131232548;
        public static final int edit = 2131232570;
        public static final int create = 2131232571;
        public static final int create_build_cost = 2131232267;
        public static final int create_build_maintain = 2131232268;
        public static final int create_build_addland = 2131232269;
        public static final int create_build_addstaff = 2131232270;
        public static final int create_shop_vip_limit = 2131232271;
        public static final int createshop_compete = 2131232249;
        public static final int createshop_selectshop = 2131232250;
        public static final int createshop_people = 2131232251;
        public static final int createshop_staffnum = 2131232252;
        public static final int createshop_cost = 2131232253;
        public static final int createshop_extends_cost = 2131232254;
        public static final int createshop_guimo = 2131232255;
        public static final int createshop_floornum = 2131232256;
        public static final int createshop_floor = 2131232257;
        public static final int createshop_lookcard = 2131232258;
        public static final int company_tag_nine_shop=2131233591;
        public static final int company_tag_open=2131233590;
        public static final int company_tag_max_companylevel=2131233588;
        public static final int company_tag_staffamount=2131233572;
        public static final int company_tag_staffpay=2131233691;
        public static final int company_tag_getgold=2131233655;
        public static final int company_tag_lookupexec=2131233654;
        public static final int company_tag_landed=2131233614;
        public static final int company_tag_road=2131233613;
        public static final int company_tag_shopnums=2131233617;
        public static final int company_tag_state=2131233618;
        public static final int company_tag_installationamount=2131233616;
        public static final int company_tag_train=2131233651;
        public static final int company_tag_landTips=2131233621;
        public static final int company_tag_textTip=2131233626;
        public static final int company_tag_surebtn=2131233623;
        public static final int company_tag_shopbroadcast=2131233657;
        public static final int company_tag_trainTitle=2131233879;
        public static final int company_tag_trainInfo=2131233880;
        public static final int company_tag_studyTitle=2131233881;
        public static final int company_tag_studyInfo=2131233882;
        
        public static final int company_tag_manage1=2131233757;
        public static final int company_tag_manage2=2131233758;
        public static final int company_tag_manage3=2131233759;
        public static final int company_tag_manage4=2131233760;
        public static final int company_tag_manage5=2131233761;
        public static final int company_tag_manage6=2131233762;
        public static final int company_tag_manage7=2131233763;
        public static final int company_tag_manage8=2131233764;
        public static final int company_tag_manage9=2131233765;
        public static final int company_tag_manage10=2131233766;
        public static final int company_tag_mange_skill1=2131233750;
        public static final int company_tag_mange_skill2=2131233751;
        public static final int company_tag_shop1=2131233752;
        public static final int company_tag_shop2=2131233753;
        public static final int company_tag_shop3=2131233754;

    	public static final int company_tag_vip1=2131233741;
    	public static final int company_tag_vip2=2131233742;
    	public static final int company_tag_viplevel=2131233738;
    	
        public static final int company_tag_shoppurchase=2131233658;
        public static final int company_tag_shoppay=2131233692;
        
        public static final int company_tag_planningbroadcastamount = 2131233644;
        
        public static final int company_tag_to = 2131233686;
        
        public static final int company_tag_showall = 2131233687;
        
        public static final int company_tag_showincome = 2131233688;
        
        public static final int company_tag_showpay = 2131233689;
        
        public static final int company_tag_totalincome = 2131233682;
        
        public static final int company_tag_totalpay = 2131233683;
        
        public static final int company_tag_progressExits = 2131233676;
        
        public static final int company_tag_time = 2131233681;
        
        public static final int company_tag_income = 2131233678;
        
        public static final int company_tag_pay = 2131233679;
        
        public static final int company_tag_incomepay = 2131233677;
        
        public static final int company_tag_incomepaystate = 2131233684;
        
        
		public static final int company_title_progress					= 2131233484;
		public static final int company_title_comdep					= 2131233479;
		public static final int company_title_landedlist 				= 2131233478;
		public static final int company_title_cominfo 					= 2131233477;
		public static final int company_title_mycompany 				= 2131233476;
		public static final int company_title_lookup_exec 				= 2131233480;
		public static final int company_title_financereport 			= 2131233481;
		public static final int company_title_trend 					= 2131233482;
		public static final int company_tag_labIn_1					= 2131233890;
		public static final int company_tag_labIn_2					= 2131233891;
		public static final int company_tag_labIn_3					= 2131233892;
		public static final int company_tag_labIn_4					= 2131233893;
		public static final int company_tag_labIn_5					= 2131233894;
		public static final int company_tag_labIn_6					= 2131233895;
		public static final int company_tag_labIn_7					= 2131233896;
		public static final int company_tag_labIn_8					= 2131233897;
		public static final int company_tag_labIn_9					= 2131233898;
		
		public static final int company_tag_labOut_1					= 2131233899;
		public static final int company_tag_labOut_2					= 2131233900;
		public static final int company_tag_labOut_3					= 2131233901;
		public static final int company_tag_labOut_4					= 2131233902;
		public static final int company_tag_labOut_5					= 2131233903;
		public static final int company_tag_labOut_6					= 2131233904;
		public static final int company_tag_labOut_7					= 2131233905;
		public static final int company_tag_labOut_8					= 2131233906;
		public static final int company_tag_labOut_9					= 2131233907;
		public static final int company_title_employee_train                        = 2131233487;
		public static final int company_title_abandon_land				= 2131233488;
		
		public static final int company_tag_max_staff=2131233586;
		public static final int company_tag_planningdepart=2131233633;
		public static final int company_tag_planninglimit=2131233634;
		public static final int company_tag_full_staff=2131233587;
		public static final int company_tag_planningTips=2131233636;
		public static final int company_tag_publicTips=2131233639;
		public static final int company_tag_marketdepart=2131233641;
		public static final int company_tag_marketshop=2131233642;
		public static final int company_tag_marketppshop=2131233643;
		public static final int company_tag_publicdepart=2131233637;
		public static final int company_tag_publicshop=2131233638;
		public static final int company_tag_planningshop=2131233635;
		public static final int company_tag_substitute=2131233889;
		public static final int company_tag_headhunter=2131233887;

		public static final int company_tag_financialdepart=2131233629;
		public static final int company_tag_financiallimit=2131233630;
		public static final int company_tag_financialdepintro=2131233664;
		public static final int company_tag_financialreceive=2131233665;
		public static final int company_tag_financialupeffect=2131233666;
		public static final int company_tag_maxplanning=2131233667;
		public static final int company_tag_planningdepintro=2131233668;
		public static final int company_tag_planningupeffect=2131233669;
		public static final int company_tag_maxbroadcast=2131233670;
		public static final int company_tag_publicdepintro=2131233671;
		public static final int company_tag_publicupeffect=2131233672;
		public static final int company_tag_maxplanbroadcast=2131233673;
		public static final int company_tag_marketdepintro=2131233674;
		public static final int company_tag_marketupeffect=2131233675;
		public static final int company_tag_finance8=2131233697;
		public static final int company_tag_finance9=2131233702;
		public static final int company_tag_finance8_0=2131233708;
		public static final int company_tag_finance7_7=2131233724;
		public static final int company_tag_finance7_8=2131233725;
		public static final int company_tag_finance7_9=2131233726;
		public static final int company_tag_finance9_0=2131233729;
        
        
        
        
        public static final int core_build_type=2131233459;
    	public static final int core_build_name=2131233460;
    	public static final int core_build_ownership=2131233461;
    	public static final int core_build_flow=2131233462;
    	public static final int core_build_coord=2131233463;
    }

}
