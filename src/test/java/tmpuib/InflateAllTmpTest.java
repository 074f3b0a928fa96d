package tmpuib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InflateAllTmpTest {
    @Test
    public void inflateAll() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        String[] names = "activit_add_address activity_authentication activity_cargo_list activity_cargodetail activity_choose_waybill activity_coupon activity_coupon_search activity_coupon_use_layout activity_do_withdraw_paylib activity_edit_car_info activity_edit_waybil_certificates activity_eidt_car activity_emptycar_mgmt activity_feedback_history activity_freightdept_cargolist activity_gasstation_detail activity_gasstation_list activity_gasstation_order_confirm activity_gasstation_order_pay activity_gasstation_pay_result activity_gasstation_record_detail activity_group_qrinfo activity_home_page activity_insurance_fill_info activity_insurance_list activity_insurance_order_list activity_login activity_manual_location activity_msgcenter_cargoinf activity_my_message_list activity_my_oil_card activity_oil_card_info activity_oilcard_base activity_oilcard_charge activity_oilcard_company_detail activity_points_exchange activity_pubcar_info activity_publish_dynamics activity_qr_collection activity_refund_waybill activity_register_driver activity_register_info activity_search_freightdepts activity_show_friend activity_signin_dialog activity_traffic_peccancy_inquiry activity_transport_detail activity_transport_detail_qrcode activity_tsf_upload_certificates activity_upload_special_waybill activity_upload_waybill activity_upload_waybill_send_info activity_view_waybill_info activity_waybill activity_waybill_qrcode activty_gasstation_mapmodel activty_oilcard_site_station_mapmodel choose_waybill_list_item fkh_activity_fkh_user_info fkh_activity_nearby_user fragement_upload_info_fill fragment_cur_waybill fragment_freightdept fragment_list fragment_party_activity_home fragment_waybills frame_controlable_view_pager frame_function_body_layout include_cargo_info include_cargo_info_shippercars_v2 include_emptycar_cargos_info item_msg_planning_formation list_car_manger_item list_item_friends_message q_waybill_history_item search_condition_car_mgrt view_content_circle view_search_oilcard_history waybill_list_item waybill_search_condition ".trim().split(" ");
        StringBuilder bad = new StringBuilder();
        for (String n : names) {
            int id = a.getResources().getIdentifier(n, "layout", a.getPackageName());
            try {
                LayoutInflater.from(a).inflate(id, new FrameLayout(a), false);
            } catch (Throwable t) {
                Throwable c = t; while (c.getCause() != null) c = c.getCause();
                bad.append(n).append(": ").append(c).append('\n');
            }
        }
        System.out.println("INFLATED " + names.length + "\n" + bad);
    }
}
