package com.renronex.imrich;

public final class R {
	public static final class string {
		public static final int lan_shop_type_tag_Grablist=2131237500;
		
		public static final int lan_shop_type_tag_textprompt=2131237504;
		
		public static final int lan_shop_type_tag_myAnnulgrab=2131237503;
		
		public static final int lan_shop_type_tag_Repeal=2131237502;
		
		public static final int lan_shop_type_tag_Tactics=2131237501;
		
		public static final int lan_shop_type_tag_Co_title=2131237621;
		
		public static final int lan_shop_type_tag_Co_shopName=2131237622;
		
		public static final int lan_shop_type_tag_Co_user=2131237623;
		
		public static final int lan_shop_type_tag_Co_company=2131237624;
		
		public static final int lan_shop_type_tag_Co_club=2131237625;
		
		public static final int lan_shop_type_tag_Co_corrival=2131237626;
		
		public static final int lan_shop_type_tag_seeShop=2131237627;
		
		public static final int lan_shop_type_tag_noclub=2131237628;
		
		public static final int lan_shop_type_tag_textGrab=2131237505;
		
		public static final int lan_shop_type_tag_textJointadvocacy=2131237506;
		
		public static final int lan_shop_type_tag_no_select_shop=2131237507;
		
		public static final int lan_shop_type_tag_shopmorale=2131237508;
		
		public static final int lan_shop_type_tag_shopcompetitive=2131237510;
		
		public static final int lan_shop_type_tag_shopstreampeople=2131237511;
		
		public static final int lan_shop_type_tag_moralereadme=2131237512;
		
		public static final int lan_shop_type_tag_moraledetail=2131237513;
		
		public static final int lan_shop_type_tag_haveselectshop=2131237514;
		
		public static final int lan_shop_type_tag_needcost=2131237515;
		
		public static final int lan_shop_type_tag_needtime=2131237516;
		
		public static final int lan_shop_type_tag_encouragemorale=2131237517;
		
		public static final int lan_shop_type_tag_countdown=2131237518;
		
		public static final int lan_shop_type_tag_countdowntip=2131237519;
		
		public static final int lan_shop_type_tag_countdowntip2=2131237520;
		
		public static final int lan_shop_type_tag_countdowntip3=2131237521;
		
		public static final int lan_shop_type_tag_countdowntip4=2131237522;
		
		public static final int lan_shop_type_tag_countdowntip5=2131237523;
		
		public static final int lan_shop_type_tag_goldspeedup=2131237524;
		
		public static final int lan_shop_type_tag_keeponmorale=2131237525;
		
		public static final int lan_shop_type_tag_plotAff=2131237526;
		
		public static final int lan_shop_type_tag_keeponxuan=2131237527;
		
		public static final int lan_shop_type_tag_Xuannums=2131237528;
		
		public static final int lan_shop_type_tag_shopcognize=2131237529;
		
		public static final int lan_shop_type_tag_shopxcname=2131237530;
		
		public static final int lan_shop_type_tag_shopstream=2131237531;
		
		public static final int lan_shop_type_tag_broadcastreadme=2131237532;
		
		public static final int lan_shop_type_tag_broadcastdetail=2131237533;
		
		public static final int lan_shop_type_tag_shopbroadcast=2131237534;
		
		public static final int lan_shop_type_tag_broadcastcountdowntip=2131237535;
		
		public static final int lan_shop_type_tag_broadcastcountGoindowntip=2131237536;
		
		public static final int lan_shop_type_tag_shopunitcost=2131237537;
		
		public static final int lan_shop_type_tag_storage=2131237538;
		
		public static final int lan_shop_type_tag_caigoushopname=2131237539;
		
		public static final int lan_shop_type_tag_caigoustock=2131237540;
		
		public static final int lan_shop_type_tag_predictsaletime=2131237541;
		
		public static final int lan_shop_type_tag_goodsunitcost=2131237542;
		
		public static final int lan_shop_type_tag_caigoufudong=2131237543;
		
		public static final int lan_shop_type_tag_purchasereadme=2131237544;
		
		public static final int lan_shop_type_tag_purchasedetail=2131237545;
		
		public static final int lan_shop_type_tag_singledetail=2131237546;
		
		public static final int lan_shop_type_tag_stockscale=2131237547;
		
		public static final int lan_shop_type_tag_purchasedowntiper=2131237548;
		
		public static final int lan_shop_type_tag_purchasecountdowntip=2131237549;
		
		public static final int lan_shop_type_tag_PredictSale1=2131237550;
		
		public static final int lan_shop_type_tag_PredictSale2=2131237551;
		
		public static final int lan_shop_type_tag_PredictSale3=2131237552;
		
		public static final int lan_shop_type_tag_PredictSale4=2131237553;
		
		public static final int lan_shop_type_tag_PredictSale5=2131237554;
		
		public static final int lan_shop_type_tag_allocate=2131237555;
		
		public static final int lan_shop_type_tag_update=2131237556;
		
		public static final int lan_shop_type_tag_service=2131237557;
		
		public static final int lan_shop_type_tag_cognize=2131237558;
		
		public static final int lan_shop_type_tag_morale=2131237559;
		
		public static final int lan_shop_type_tag_addfloor=2131237564;
		
		public static final int lan_shop_type_tag_purchase=2131237565;
		
		public static final int lan_shop_type_tag_invite=2131237566;
		
		public static final int lan_shop_type_tag_radiostream=2131237567;
		
		public static final int lan_shop_type_tag_sendPrice=2131237568;
		
		public static final int lan_shop_type_tag_updateshopname=2131237572;
		
		public static final int lan_shop_type_tag_goldpay=2131237573;
		
		public static final int lan_shop_type_tag_silverpay=2131237574;
		
		public static final int lan_shop_type_tag_gpay=2131237575;
		
		public static final int lan_shop_type_tag_shoprenamelabel=2131237576;
		
		public static final int lan_shop_type_tag_shoprenamedesc=2131237577;
		
		public static final int lan_shop_type_tag_shoprenameinput=2131237578;
		
		public static final int lan_shop_type_tag_shopinputempty=2131237579;
		
		public static final int lan_shop_type_tag_shopsendname=2131237580;
		
		public static final int lan_shop_type_tag_input_word_length=2131237581;
		public static final int lan_shop_type_tag_renamebtn=2131237582;
		
		public static final int lan_shop_type_tag_head=2131237583;
		
		public static final int lan_shop_type_tag_name=2131237584;
		
		public static final int lan_shop_type_tag_level=2131237585;
		
		public static final int lan_shop_type_tag_experience=2131237586;
		
		public static final int lan_shop_type_tag_ability=2131237587;
		
		public static final int lan_shop_type_tag_loyal=2131237588;
		
		public static final int lan_shop_type_tag_comprehension=2131237589;
		
		public static final int lan_shop_type_tag_skill=2131237590;
		
		public static final int lan_shop_type_tag_unitlist=2131237591;
		
		public static final int lan_shop_type_tag_allocatetoall=2131237592;
		
		public static final int lan_shop_type_tag_recruitStr=2131237593;
		
		public static final int lan_shop_type_tag_noFreeEmpTips=2131237594;
		
		public static final int lan_shop_type_tag_post=2131237595;
		
		public static final int lan_shop_type_tag_appoint=2131237596;
		
		public static final int lan_shop_type_tag_change=2131237597;
		
		public static final int lan_shop_type_tag_noshopkeeper=2131237598;
		
		public static final int lan_shop_type_tag_nothing=2131237599;
		
		public static final int lan_shop_type_tag_JiLinums=2131237509;
		
		public static final int lan_shop_type_tag_addinfo=2131237600;
		
		public static final int lan_shop_type_tag_vip_add=2131237601;
		
		public static final int lan_shop_type_tag_fixture_add=2131237602;
		
		public static final int lan_shop_type_tag_club_add=2131237603;
		
		public static final int lan_shop_type_tag_manage_add=2131237605;
		
		public static final int lan_shop_type_tag_brand_add=2131237604;
		
		public static final int lan_shop_type_tag_skill_add=2131237606;
		
		public static final int lan_shop_type_tag_quality_add=2131237607;
		
		public static final int lan_shop_type_tag_other_add=2131237608;
		
		public static final int lan_shop_type_tag_staff_add=2131237609;
		
		public static final int lan_shop_type_tag_jointadvocacy_add=2131237610;
		
		public static final int lan_shop_type_tag_holdings_add=2131237611;
		
		public static final int lan_shop_type_tag_industry_add=2131237612;
		
		public static final int lan_shop_type_tag_caption=2131237613;
		
		public static final int lan_shop_type_tag_dep_add=2131237614;
		
		public static final int lan_shop_type_tag_clubcap_add=2131237615;
		
		public static final int lan_shop_type_tag_content=2131237616;
		
		public static final int lan_shop_type_tag_countadd=2131237617;
		public static final int lan_shop_type_tag_FriendInvite_add=2131237618;
		public static final int lan_shop_type_tag_businessroad=2131237619;
		public static final int lan_shop_type_tag_others_add=2131237620;
		
		public static final int lan_shop_type_tag_chairman=2131237629;
		
		public static final int lan_shop_type_tag_company=2131237630;
		
		public static final int lan_shop_type_tag_com=2131237631;
		
		public static final int lan_shop_type_tag_competestate=2131237632;
		
		public static final int lan_shop_type_tag_survey=2131237633;
		
		public static final int lan_shop_type_tag_becompetition=2131237658;
		
		public static final int lan_shop_type_tag_belongcompany=2131237655;
		
		public static final int lan_shop_type_tag_shoploc=2131237654;
		
		public static final int lan_shop_type_tag_competitionstate=2131237656;
		
		public static final int lan_shop_type_tag_havecompetition=2131237657;
		
		public static final int lan_shop_type_tag_nocompetition=2131237659;
		
		public static final int lan_shop_type_tag_ge=2131237660;
		public static final int lan_shop_type_tag_ceng=2131237661;
		
		public static final int lan_shop_type_tag_flowtitle=2131237662;
		
		public static final int lan_shop_type_tag_flowmsg1=2131237663;
		
		public static final int lan_shop_type_tag_flowmsg2=2131237664;
		
		public static final int lan_shop_type_tag_flowmsg3=2131237665;
		
		public static final int lan_shop_type_tag_already_competestate=2131237635;
		
		public static final int lan_shop_type_tag_shopType_listLabel=2131237667;
		
		public static final int lan_shop_type_tag_shopName_listLabel=2131237668;
		
		public static final int lan_shop_type_tag_companyName_listLabel=2131237669;
		
		public static final int lan_shop_type_tag_companyLevel_listLabel=2131237670;
		
		public static final int lan_shop_type_tag_countDownLabel=2131237671;
		
		public static final int lan_shop_type_tag_uniteAdvertise_infoLabel=2131237672;
		
		public static final int lan_shop_type_tag_uniteAdvertise_infoText=2131237673;
		public static final int lan_shop_type_tag_costGLabel=2131237674;
		
		public static final int lan_shop_type_tag_costSilverLabel=2131237675;
		
		public static final int lan_shop_type_tag_costGoldLabel=2131237676;
		
		public static final int lan_shop_type_tag_goldAddLabel=2131237677;
		
		public static final int lan_shop_type_tag_goldAddTxt=2131237678;
		
		public static final int lan_shop_type_tag_unionAcceptInfo=2131237679;
		public static final int lan_shop_type_tag_fullTxt=2131237681;
		public static final int lan_shop_type_tag_lateTxt=2131237680;
		public static final int lan_shop_type_tag_openedTxt=2131237682;
		public static final int lan_shop_type_tag_addInfo=2131237683;
		public static final int lan_shop_type_tag_unionZero=2131237684;
		
		public static final int lan_shop_type_tag_flowrateTitle=2131237685;
		
		public static final int lan_shop_type_tag_explainLabel=2131237686;
		
		public static final int lan_shop_type_tag_explainContentLabel=2131237687;
		
		public static final int lan_shop_type_tag_actualPeopleLabel=2131237688;
		
		public static final int lan_shop_type_tag_radiationPeopleLabel=2131237689;
		
		public static final int lan_shop_type_tag_ascensionLabel=2131237690;
		public static final int lan_shop_type_tag_peopleCanReceive=2131237691;
		public static final int lan_shop_type_tag_landLabel=2131237692;
		public static final int lan_shop_type_tag_buildingLabel=2131237693;
		public static final int lan_shop_type_tag_businessLabel=2131237694;
		
		public static final int lan_shop_type_tag_instituteLabel=2131237695;
		
		public static final int lan_shop_type_tag_shopLabel=2131237696;
		
		public static final int lan_shop_type_tag_skillsLabel=2131237697;
		
		public static final int lan_shop_type_tag_landLabelTip1=2131237708;
		
		public static final int lan_shop_type_tag_landLabelTip2=2131237709;
		
		public static final int lan_shop_type_tag_buildingLabelTip1=2131237710;
		
		public static final int lan_shop_type_tag_buildingLabelTip2=2131237711;
		public static final int lan_shop_type_tag_businessLabelTip1=2131237712;
		
		public static final int lan_shop_type_tag_businessLabelTip2=2131237713;
		public static final int lan_shop_type_tag_instituteLabelTip1=2131237714;
		public static final int lan_shop_type_tag_instituteLabelTip2=2131237715;
		public static final int lan_shop_type_tag_shopLabelTip1=2131237716;
		public static final int lan_shop_type_tag_shopLabelTip2=2131237717;
		public static final int lan_shop_type_tag_skillsLabelTip1=2131237718;
		public static final int lan_shop_type_tag_skillsLabelTip2=2131237719;
		
		public static final int lan_shop_type_tag_shopnum=2131237788;
		
		public static final int lan_shop_type_tag_land=2131237786;
		
		public static final int lan_shop_type_tag_state=2131237789;
		
		public static final int lan_shop_type_tag_oprea=2131237790;
		
		public static final int lan_shop_type_tag_adddecorate=2131237787;
		
		public static final int lan_shop_type_tag_creatsuccess=2131237653;
		
		public static final int lan_shop_type_tag_shop_name=2131237651;
		
		public static final int lan_shop_type_tag_staffnums=2131237650;
		
		public static final int lan_shop_type_tag_selectfloor=2131237649;
		
		public static final int lan_shop_type_tag_selectsize=2131237648;
		
		public static final int lan_shop_type_tag_selecttype=2131237647;
		
		public static final int lan_shop_type_tag_floor=2131237646;
		
		public static final int lan_shop_type_tag_creatshop=2131237645;
		
		public static final int lan_shop_type_tag_buildshop=2131237644;
		
		public static final int lan_shop_type_tag_buildinstallation=2131237643;
		
		public static final int lan_shop_type_tag_remove=2131237642;
		
		public static final int lan_shop_type_tag_showshop=2131237641;
		
		public static final int lan_shop_type_tag_showinstallation=2131237640;
		
		public static final int lan_shop_type_tag_installationtype=2131237639;
		
		public static final int lan_shop_type_tag_installationamount=2131237638;
		
		public static final int lan_shop_type_tag_shopamount=2131237637;
		
		public static final int lan_shop_type_tag_streetaddition=2131237636;
		
		public static final int lan_shop_type_tag_competition=2131237652;
		
		public static final int lan_shop_type_tag_ascensionBtnLabel=2131237704;
		
		public static final int lan_shop_type_tag_buildingTitle=2131237699;
		
		public static final int lan_shop_type_tag_affairsBtnLabel=2131237706;
		
		public static final int lan_shop_type_tag_expansionBtnLabel=2131237705;
		
		public static final int lan_shop_type_tag_rechargeableBtnLabel=2131237707;
		
		public static final int lan_shop_type_tag_skillsTitle=2131237703;
		
		public static final int lan_shop_type_tag_shopTitle=2131237702;
		
		public static final int lan_shop_type_tag_instituteTitle=2131237701;
		
		public static final int lan_shop_type_tag_businessTitle=2131237700;
		
		public static final int lan_shop_type_tag_landTitle=2131237698;
		
		public static final int lan_shop_hustle=2131237794;
		
		public static final int lan_shop_myHustle=2131237795;
		
		public static final int lan_shop_myIncome=2131237796;
		
		public static final int lan_shop_statustext0=2131237792;
		
		public static final int lan_shop_statustext1=2131237793;
		
		public static final int lan_shop_patrol_no_shop=2131237791;
		
		public static final int lan_secretary_records_record_type_tag_Gossip_4_1_3=2131232456;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_1_4=2131232457;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_1_5=2131232458;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_1_6=2131232459;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_1_7=2131232460;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_1_8=2131232461;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_1_9=2131232462;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_1_25=2131232478;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_1_26=2131232479;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_1_27=2131232480;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_1_28=2131232481;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_1_29=2131232482;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_1_30=2131232483;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_1_31=2131232484;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_1_32=2131232485;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_1_33=2131232486;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_1_34=2131232487;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_1_35=2131232488;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_1_36=2131232489;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_1_37=2131232490;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_1_38=2131232491;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_1_39=2131232492;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_1_40=2131232493;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_1_41=2131232494;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_1_42=2131232495;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_1=2131232496;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_2=2131232497;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_3=2131232498;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_4=2131232499;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_5=2131232500;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_6=2131232501;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_7=2131232502;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_8=2131232503;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_9=2131232504;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_10=2131232505;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_11=2131232506;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_12=2131232507;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_13=2131232508;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_14=2131232509;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_15=2131232510;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_16=2131232511;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_17=2131232512;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_18=2131232513;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_19=2131232514;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_20=2131232515;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_21=2131232516;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_22=2131232517;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_23=2131232518;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_24=2131232519;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_25=2131232520;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_26=2131232521;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_27=2131232522;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_28=2131232523;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_29=2131232524;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_30=2131232525;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_31=2131232526;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_32=2131232527;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_33=2131232528;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_34=2131232529;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_35=2131232530;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_36=2131232531;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_37=2131232532;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_38=2131232533;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_39=2131232534;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_40=2131232535;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_41=2131232536;
		public static final int lan_secretary_records_record_type_tag_Gossip_4_2_42=2131232537;
	}
}
