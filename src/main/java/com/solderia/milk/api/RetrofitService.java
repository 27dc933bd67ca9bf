/*
 * Declares the HTTP contract between the app and its backend for login, registration and OTP
 * checks, subscriptions, cart and product orders, wallet, bills, complaints and payment reporting.
 * Retrofit turns each abstract method into a request. The annotations supply the verb, relative
 * path, headers and a form, multipart or object body, and nothing is sent until the returned Call
 * is executed or enqueued. Most signed-in calls take the Authorization, api-call-type and remoteip
 * values as arguments, so callers supply them on every request. Payment endpoints come as a
 * proceed or checkout call returning RayzorPaymentResponse, plus success and fail calls that
 * report the gateway outcome.
 */
package com.solderia.milk.api;

import com.solderia.milk.models.PDH.PDH;
import com.solderia.milk.models.SDH.DIH.DIH;
import com.solderia.milk.models.SDH.SDH;
import com.solderia.milk.models.addressLatLng.ModelCalledLaterConfirmationAddress;
import com.solderia.milk.models.addressLatLng.ModelLatLngAdded;
import com.solderia.milk.models.cartClear.ModelClearAllCartItems;
import com.solderia.milk.models.complaints.count.CountComplaints;
import com.solderia.milk.models.complaints.counts.NoOfComplaints;
import com.solderia.milk.models.complaints.issue.ModelIssue;
import com.solderia.milk.models.complaints.resolved.ResolvedIssueModel;
import com.solderia.milk.models.editmysub.Edit;
import com.solderia.milk.models.forceupdate.ForceUpdate;
import com.solderia.milk.models.imageFileUpload.ModelUploadImageFile;
import com.solderia.milk.models.inbox.NotifyList;
import com.solderia.milk.models.login.LoginCreditentials;
import com.solderia.milk.models.login.ModelLogout;
import com.solderia.milk.models.milktypes.Milktypes;
import com.solderia.milk.models.mybills.billedmonths.BilledMonths;
import com.solderia.milk.models.mybills.billlist.BillList;
import com.solderia.milk.models.myprofile.Myprofile;
import com.solderia.milk.models.myprofile.updatepin.UpdatePIN;
import com.solderia.milk.models.mysubscriptions.Mysubs;
import com.solderia.milk.models.mywallet.Response;
import com.solderia.milk.models.mywallet.passbook.PassBook;
import com.solderia.milk.models.mywallet.paywallet.Paywalletpreview;
import com.solderia.milk.models.mywallet.walletBalanceAndWalletInfo.WalletBalanceAndDetails;
import com.solderia.milk.models.payhistory.PaymentsHistory;
import com.solderia.milk.models.payhistory.proinvoice.ProInvoice;
import com.solderia.milk.models.payhistory.subinvoice.SubInvoice;
import com.solderia.milk.models.payment.RayzorPaymentResponse;
import com.solderia.milk.models.paymentHistoryTab.products.ModelPaymentHistoryProduct;
import com.solderia.milk.models.paymentHistoryTab.subscription.ModelPaymentHistorySubscription;
import com.solderia.milk.models.paymentHistoryTab.wallet.ModelPaymentHistoryWallet;
import com.solderia.milk.models.paymentInfo.PaymentInfoFromServer;
import com.solderia.milk.models.paysubscription.Preview;
import com.solderia.milk.models.products.Cartcount;
import com.solderia.milk.models.products.ProductsModel;
import com.solderia.milk.models.products.cart.CartItems;
import com.solderia.milk.models.promo.ModelPromo;
import com.solderia.milk.models.razorPay.GetRazorPayInfo.ModelRazorPay;
import com.solderia.milk.models.razorPay.GetRazorPayInfo.ModelRazorPaySubmit;
import com.solderia.milk.models.razorPay.paymentFailure.RazorPaymentFailure;
import com.solderia.milk.models.razorPay.paymentSuccess.RazorPaymentSuccessAndPassedServer;
import com.solderia.milk.models.referral.ModelReferralInfo;
import com.solderia.milk.models.register.ModelOTP;
import com.solderia.milk.models.register.ModelRegister;
import com.solderia.milk.models.register.ModelResendOTP;
import com.solderia.milk.models.register.areaInfo.ModelAreaName;
import com.solderia.milk.models.register.getpinarea.AreaPinCode;
import com.solderia.milk.models.register.location.ModelLocationNames;
import com.solderia.milk.models.subscribe.addWithioutPayment.ModelAddSubscription;
import com.solderia.milk.models.subscribe.getListOfProductsAndSubscription.GetListOfProductsAndSubscription;
import com.solderia.milk.models.time.Servertime;
import com.solderia.milk.models.todaysdelivery.TodaysDelivery;
import com.solderia.milk.models.unpiad.preview.Paypreview;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation from the annotations, so every method must stay abstract and
 * fully annotated. Overloads on one path are allowed because Retrofit parses each Java method
 * separately. The same path can also appear under different return types, as
 * user/subscription/list does with Mysubs and GetListOfProductsAndSubscription; the response JSON
 * is then parsed into whichever model the called method declares. Paths written with a leading
 * slash resolve from the host root, while paths without one are appended to the base URL's own
 * path.
 */
public interface RetrofitService {

    //login
    @FormUrlEncoded
    @POST("user/login")
    Call<LoginCreditentials> onUserLogin(@Header("Authorization") String auth,
                                         @Header("api-call-type") String api, @Header("remoteip") String remote,
                                         @Field("mobile") String mob,
                                         @Field("password") String pass,
                                         @Field("firebasetoken") String token);

    //notify list
    @GET("user/notification/list")
    Call<NotifyList> GetNotifyList(@Header("Authorization") String auth,
                                   @Header("api-call-type") String api,
                                   @Header("remoteip") String token);

    //update location and address
    @POST("user/update/location")
    Call<ModelCalledLaterConfirmationAddress> calledLaterConfirmationAddress(@Header("Authorization") String authorization,
                                                                             @Header("api-call-type") String api_call_type,
                                                                             @Header("remoteip") String remoteip
    );

    // My subscriptions
    @GET("user/subscription/list")
    Call<Mysubs> GetMysubs(@Header("Authorization") String auth,
                           @Header("api-call-type") String api, @Header("remoteip") String remote
    );

    // subscriptions with products list
    @GET("user/subscription/list")
    Call<GetListOfProductsAndSubscription> getNewSubscriptionListFoeNewConcept(@Header("Authorization") String auth,
                                                                               @Header("api-call-type") String api,
                                                                               @Header("remoteip") String remote
    );

    //my subscription edit
    @GET("user/subscription/list/edit")
    Call<Mysubs> onEditSubscription(@Header("Authorization") String auth,
                                    @Header("api-call-type") String api,
                                    @Header("remoteip") String remote
    );

    //Subscription delivery list
    @FormUrlEncoded
    @POST("user/subscription/deliverylist")
    Call<SDH> IDH(@Header("Authorization") String auth,
                  @Header("api-call-type") String api, @Header("remoteip") String remote,
                  @Field("subscriptionid") int id
    );


    // Prepaid Add subscription Current Month
    @FormUrlEncoded
    @POST("user/subscription/prepaid/add/current")
    Call<Preview> PrepaidCurrent(@Header("Authorization") String auth,
                                 @Header("api-call-type") String api, @Header("remoteip") String remote,
                                 @Field("fromdate") String fromdate,
                                 @Field("quantity") String quantity,
                                 @Field("milktype") String milktype
    );


    // Prepaid Add subscription Next Month
    @FormUrlEncoded
    @POST("user/subscription/prepaid/add/nextmonth")
    Call<Preview> PrepaidNextmonth(@Header("Authorization") String auth,
                                   @Header("api-call-type") String api, @Header("remoteip") String remote,
                                   @Field("fromdate") String fromdate,
                                   @Field("quantity") String quantity,
                                   @Field("milktype") String milktype
    );


    // Prepaid Add subscription Two Month
    @FormUrlEncoded
    @POST("user/subscription/prepaid/add/twomonth")
    Call<Preview> PrepaidTwomonth(@Header("Authorization") String auth,
                                  @Header("api-call-type") String api, @Header("remoteip") String remote,
                                  @Field("fromdate") String fromdate,
                                  @Field("quantity") String quantity,
                                  @Field("milktype") String milktype
    );

    // Postpaid Add subscription Current Month
    @FormUrlEncoded
    @POST("user/subscription/postpaid/add/current")
    Call<Preview> PostCurrent(@Header("Authorization") String auth,
                              @Header("api-call-type") String api, @Header("remoteip") String remote,
                              @Field("fromdate") String fromdate,
                              @Field("quantity") String quantity,
                              @Field("milktype") String milktype
    );


    // Postpaid Add subscription Next Month
    @FormUrlEncoded
    @POST("user/subscription/postpaid/add/nextmonth")
    Call<Preview> PostNextmonth(@Header("Authorization") String auth,
                                @Header("api-call-type") String api, @Header("remoteip") String remote,
                                @Field("fromdate") String fromdate,
                                @Field("quantity") String quantity,
                                @Field("milktype") String milktype
    );


    // Postpaid Add subscription Two Month
    @FormUrlEncoded
    @POST("user/subscription/postpaid/add/twomonth")
    Call<Preview> PostTwomonth(@Header("Authorization") String auth,
                               @Header("api-call-type") String api, @Header("remoteip") String remote,
                               @Field("fromdate") String fromdate,
                               @Field("quantity") String quantity,
                               @Field("milktype") String milktype
    );

    /**
     * The call carries only the three header values, with no query or body. Its path is relative,
     * so it resolves under the base URL's path. For a base path of /v1/, the request goes to
     * /v1/milk/types. A leading slash would drop /v1/ and hit /milk/types instead.
     */
    @GET("milk/types")
    Call<Milktypes> callMilkTypes(@Header("Authorization") String auth,
                                  @Header("api-call-type") String api, @Header("remoteip") String remote
    );

    // get servertime------------------------------------
    @GET("date")
    Call<Servertime> callServerTime(@Header("Authorization") String auth,
                                    @Header("api-call-type") String api, @Header("remoteip") String remote
    );

    // get Todays Delivery------------------------------------
    @GET("user/delivery/list/today")
    Call<TodaysDelivery> callTodayDeliveryDetails(@Header("Authorization") String auth,
                                                  @Header("api-call-type") String api, @Header("remoteip") String remote
    );

    // get popup offer------------------------------------
    @POST("api/offer.php")
    Call<ResponseBody> callMessageInPHP(@Header("Authorization") String authrization,
                                        @Header("api-call-type") String api, @Header("remoteip") String remote
    );

    // Userlogout
    @POST("user/logout")
    Call<ModelLogout> callLogout(@Header("Authorization") String auth,
                                 @Header("api-call-type") String api, @Header("remoteip") String remote
    );

    // Get Cart Item List
    @GET("user/cart/list")
    Call<CartItems> CartItemView(@Header("Authorization") String auth,
                                 @Header("api-call-type") String api, @Header("remoteip") String remote
    );

    // Get  Products
    @GET("products/list")
    Call<ProductsModel> getProductDetails(@Header("Authorization") String auth,
                                          @Header("api-call-type") String api, @Header("remoteip") String remote
    );

    // Get  Cartcount
    @GET("user/cart/count")
    Call<Cartcount> GetCartCount(@Header("Authorization") String auth,
                                 @Header("api-call-type") String api, @Header("remoteip") String remote
    );

    // Get  Start End Dates
    @FormUrlEncoded
    @POST("user/subscription/delivery/list")
    Call<Edit> EditSub(@Header("Authorization") String auth,
                       @Header("api-call-type") String api, @Header("remoteip") String remote,
                       @Field("subscriptionid") String id
    );


    // addto Cart
    @FormUrlEncoded
    @POST("user/cart/add/new")
    Call<Cartcount> AddtoCart(@Header("Authorization") String auth,
                              @Header("api-call-type") String api, @Header("remoteip") String remote,
                              @Field("product") long id,
                              @Field("quantity") String qty,
                              @Field("orderdates") String[] dates
    );

    // delete a Item From Cart
    @FormUrlEncoded
    @POST("user/cart/delete")
    Call<Edit> DeleteCart(@Header("Authorization") String auth,
                          @Header("api-call-type") String api, @Header("remoteip") String remote,
                          @Field("id") String id
    );

    // delete Subscription
    @FormUrlEncoded
    @POST("user/subscription/postpaid/delete")
    Call<Edit> Delete(@Header("Authorization") String auth,
                      @Header("api-call-type") String api, @Header("remoteip") String remote,
                      @Field("subscriptionid") String id
    );


    // Update the Subscription Postpaid
    @FormUrlEncoded
    @POST("user/subscription/postpaid/edit")
    Call<Edit> Updatepostpaid(@Header("Authorization") String auth,
                              @Header("api-call-type") String api, @Header("remoteip") String remote,
                              @Field("subscriptionid") String id,
                              @Field("dates") String[] dates,
                              @Field("quanties") String[] quantity
    );


    // Update the Subscription Prepaid
    @FormUrlEncoded
    @POST("user/subscription/prepaid/edit")
    Call<Edit> Updateprepaid(@Header("Authorization") String auth,
                             @Header("api-call-type") String api, @Header("remoteip") String remote,
                             @Field("subscription") String id,
                             @Field("dates") String[] dates,
                             @Field("quanties") String[] quantity
    );

    /**
     * The call sends nothing beyond the three headers, so the request identifies the user only
     * through them. It returns the same RayzorPaymentResponse model as SubPayment, UnpaidPayment
     * and WalletPayment, so one response-handling path can serve all four. Its outcome is reported
     * back through the SuccessPropay and FailurePropay overloads on user/product/mobile/payment.
     */
    @GET("user/product/proceedpayment")
    Call<RayzorPaymentResponse> ProPayment(@Header("Authorization") String auth,
                                           @Header("api-call-type") String api, @Header("remoteip") String remote
    );

    /**
     * This overload posts a Gson JsonObject as the whole request body through the Retrofit
     * instance's converter, so the caller decides every key. The overload below sends the same
     * path as form fields. Java picks between the two by argument types: a JsonObject as the
     * fourth argument selects this one, and three more Strings select the form one. Switching
     * between them changes both the body format and its content type.
     */
    @POST("user/product/mobile/payment/success")
    Call<PaymentInfoFromServer> SuccessPropay(@Header("Authorization") String auth,
                                              @Header("api-call-type") String api, @Header("remoteip") String remote,
                                              @Body JsonObject obj
    );

    /**
     * The form body is built from the fields in parameter order: signature, payment_id, order_id.
     * Retrofit skips a form field whose value is null instead of sending an empty key. For
     * example, signature "s1", payment_id null and order_id "o1" give the body
     * signature=s1&order_id=o1. The three parameters are all Strings, so swapping two arguments
     * still compiles and silently sends the wrong values under each key.
     */
    @FormUrlEncoded
    @POST("user/product/mobile/payment/success")
    Call<PaymentInfoFromServer> SuccessPropay(@Header("Authorization") String auth,
                                              @Header("api-call-type") String api, @Header("remoteip") String remote,
                                              @Field("signature") String signature,
                                              @Field("payment_id") String payment_id,
                                              @Field("order_id") String order_id
    );


    // failure razorpay
    @POST("user/product/mobile/payment/fail")
    Call<PaymentInfoFromServer> FailurePropay(@Header("Authorization") String auth,
                                              @Header("api-call-type") String api, @Header("remoteip") String remote,
                                              @Body JsonObject obj
    );

    // failure razorpay
    @FormUrlEncoded
    @POST("user/product/mobile/payment/fail")
    Call<PaymentInfoFromServer> FailurePropay(@Header("Authorization") String auth,
                                              @Header("api-call-type") String api, @Header("remoteip") String remote,
                                              @Field("code") String code,
                                              @Field("response") String response
    );

    /**
     * Response here is the model class imported from the mywallet models package, not Retrofit's
     * own Response type. Importing retrofit2.Response into this file would clash with it, so any
     * wrapper of that kind would need its fully qualified name. The call carries only headers. The
     * separate user/mywallet/history/amount endpoint returns the richer WalletBalanceAndDetails
     * model.
     */
    @GET("user/mywallet")
    Call<Response> GetBalance(@Header("Authorization") String auth,
                              @Header("api-call-type") String api, @Header("remoteip") String remote
    );

    // wallet balance and wallet history amount
    @GET("user/mywallet/history/amount")
    Call<WalletBalanceAndDetails> callWalletBalanceAndWalletDetails(@Header("Authorization") String auth,
                                                                    @Header("api-call-type") String api,
                                                                    @Header("remoteip") String remote
    );

    // proceed to pay for subscription
    @FormUrlEncoded
    @POST("user/subscription/prepaid/payment")
    Call<RayzorPaymentResponse> SubPayment(@Header("Authorization") String auth,
                                           @Header("api-call-type") String api, @Header("remoteip") String remote,
                                           @Field("subscriptionid") String subid);


    @POST("user/subscription/mobile/payment/success")
    Call<PaymentInfoFromServer> SuccessSubpay(@Header("Authorization") String auth,
                                              @Header("api-call-type") String api, @Header("remoteip") String remote,
                                              @Body JsonObject obj
    );

    // razorpay success for subscription
    @FormUrlEncoded
    @POST("user/subscription/mobile/payment/success")
    Call<PaymentInfoFromServer> SuccessSubpay(@Header("Authorization") String auth,
                                              @Header("api-call-type") String api, @Header("remoteip") String remote,
                                              @Field("signature") String signature,
                                              @Field("payment_id") String payment_id,
                                              @Field("order_id") String order_id
    );


    // failure razorpay
    @POST("user/subscription/mobile/payment/fail")
    Call<PaymentInfoFromServer> FailureSubpay(@Header("Authorization") String auth,
                                              @Header("api-call-type") String api, @Header("remoteip") String remote,
                                              @Body JsonObject obj
    );

    // failure razorpay
    @POST("user/subscription/mobile/payment/fail")
    Call<PaymentInfoFromServer> FailureSubpay(@Header("Authorization") String auth,
                                              @Header("api-call-type") String api, @Header("remoteip") String remote,
                                              @Body HashMap<String, Object> obj
    );

    //unpaid bill list
    @GET("user/subscription/unpaid/bills")
    Call<SubInvoice> UnpaidBills(@Header("Authorization") String auth,
                                   @Header("api-call-type") String api, @Header("remoteip") String remote
    );

    // post unpaid
    @GET("user/subscription/postpaid/payment")
    Call<Paypreview> UnPaidPreview(@Header("Authorization") String auth,
                                   @Header("api-call-type") String api, @Header("remoteip") String remote
    );

    // unpaid bill proceedpayment final amount
    @POST("user/subscription/postpaid/checkout")
    Call<RayzorPaymentResponse> UnpaidPayment(@Header("Authorization") String auth,
                                              @Header("api-call-type") String api, @Header("remoteip") String remote
    );


    /**
     * The path starts with a slash, so it resolves from the host root and ignores any path in the
     * base URL. With a base path of /v1/, this request goes to
     * /user/subscription/postpaid/mobile/payment/success, while relative siblings such as
     * SuccessSubpay go under /v1/. The two styles reach the same server tree only when the base
     * URL has no path. This overload sends the caller's JsonObject as the body.
     */
    @POST("/user/subscription/postpaid/mobile/payment/success")
    Call<PaymentInfoFromServer> SuccessUnpaid(@Header("Authorization") String auth,
                                              @Header("api-call-type") String api, @Header("remoteip") String remote,
                                              @Body JsonObject obj
    );

    /**
     * This is the form-encoded twin of the overload above: same root-anchored path, with
     * signature, payment_id and order_id sent as separate fields in that order. Java picks it when
     * the call passes three Strings after the headers. A null value drops its key from the body
     * rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("/user/subscription/postpaid/mobile/payment/success")
    Call<PaymentInfoFromServer> SuccessUnpaid(@Header("Authorization") String auth,
                                              @Header("api-call-type") String api, @Header("remoteip") String remote,
                                              @Field("signature") String signature,
                                              @Field("payment_id") String payment_id,
                                              @Field("order_id") String order_id
    );

    // failure razorpay Unpaid Bill
    @POST("/user/subscription/postpaid/mobile/payment/fail")
    Call<PaymentInfoFromServer> FailureUnpaid(@Header("Authorization") String auth,
                                              @Header("api-call-type") String api, @Header("remoteip") String remote,
                                              @Body JsonObject obj
    );

    // failure razorpay Unpaid BIll
    @FormUrlEncoded
    @POST("/user/subscription/postpaid/mobile/payment/fail")
    Call<PaymentInfoFromServer> FailureUnpaid(@Header("Authorization") String auth,
                                              @Header("api-call-type") String api, @Header("remoteip") String remote,
                                              @Field("code") String code,
                                              @Field("response") String response
    );


    // Proceed to Payment for wallet
    @POST("/user/wallet/proceed/pay")
    Call<RayzorPaymentResponse> WalletPayment(@Header("Authorization") String auth,
                                              @Header("api-call-type") String api, @Header("remoteip") String remote
    );

    // Get  Paywallet Preview
    @GET("user/wallet/calculate/pay")
    Call<Paywalletpreview> GetPaywalletPreview(@Header("Authorization") String auth,
                                               @Header("api-call-type") String api, @Header("remoteip") String remote
    );

    // pay postpaid subscriptions from wallet balance
    @FormUrlEncoded
    @POST("/user/subscription/postpaid/pay/wallet")
    Call<ModelAddSubscription> onPaidFromWalletBalance(@Header("Authorization") String auth,
                                                               @Header("api-call-type") String api_call_type,
                                                               @Header("remoteip") String remoteip,
                                                               @Field("subscriptionid") ArrayList<Long> subscriptionids
    );

    // wallet mobile Payment Sucess
    @POST("user/wallet/mobile/payment/success")
    Call<PaymentInfoFromServer> onSuccessedWalletPay(@Header("Authorization") String auth,
                                                     @Header("api-call-type") String api,
                                                     @Header("remoteip") String remote,
                                                     @Body JsonObject obj
    );

    // wallet  mobile Payment Sucess
    @FormUrlEncoded
    @POST("user/wallet/mobile/payment/success")
    Call<PaymentInfoFromServer> onSuccessedWalletPay(@Header("Authorization") String auth,
                                                     @Header("api-call-type") String api, @Header("remoteip") String remote,
                                                     @Field("signature") String signature,
                                                     @Field("payment_id") String payment_id,
                                                     @Field("order_id") String order_id
    );

    // failure razorpay
    @POST("user/wallet/mobile/payment/fail")
    Call<PaymentInfoFromServer> onFailureWalletPay(@Header("Authorization") String auth,
                                                   @Header("api-call-type") String api, @Header("remoteip") String remote,
                                                   @Body JsonObject obj
    );

    // failure razorpay
    @FormUrlEncoded
    @POST("user/wallet/mobile/payment/fail")
    Call<PaymentInfoFromServer> onFailureWalletPay(@Header("Authorization") String auth,
                                                   @Header("api-call-type") String api, @Header("remoteip") String remote,
                                                   @Field("code") String code,
                                                   @Field("response") String response
    );

    // Products Order Payment History List
    @GET("user/payment/list")
    Call<PaymentsHistory> callPaymentList(@Header("Authorization") String auth,
                                          @Header("api-call-type") String api,
                                          @Header("remoteip") String remote
    );

    /**
     * The registration body is the caller's map, serialized by the Retrofit instance's converter,
     * so each map key becomes a key of the payload. The call is neither form-encoded nor given a
     * remoteip header, unlike most endpoints here. HashMap makes no ordering promise, so the key
     * order in the serialized body can differ from the order entries were put in.
     */
    @POST("user/register")
    Call<ModelRegister> onRegisterNewUser(@Header("Authorization") String authorization,
                                          @Header("api-call-type") String api_call_type,
                                          @Body HashMap<String, String> params
    );

    //get Referal no from module
    @GET("/user/referal/offer")
    Call<ModelReferralInfo> callReferral(@Header("Authorization") String auth,
                                         @Header("api-call-type") String api_call_type,
                                         @Header("remoteip") String remoteip
    );

    @POST("webservices/Upload_Selfie.php")
    @Multipart
    Call<ModelUploadImageFile> onSubmitImageFile(@Part MultipartBody.Part params,
                                                 @Part("file_name") RequestBody file_name
    );

    // Products Invoice List
    @FormUrlEncoded
    @POST("user/product/payment/order/list")
    Call<ProInvoice> callInvoiceList(@Header("Authorization") String auth,
                                     @Header("api-call-type") String api,
                                     @Header("remoteip") String remote,
                                     @Field("paymentid") long paymentId);

    // Wallet passbook
    @GET("user/wallet/payment/detail/list")
    Call<PassBook> callPassBookInfo(@Header("Authorization") String auth,
                                    @Header("api-call-type") String api,
                                    @Header("remoteip") String remote
    );


    // Subscription Invoice List
    @FormUrlEncoded
    @POST("user/subscription/payment/subscription/list")
    Call<SubInvoice> callSubInvoiceList(@Header("Authorization") String auth,
                                        @Header("api-call-type") String api,
                                        @Header("remoteip") String remote,
                                        @Field("paymentid") long paymentId
    );

    // add subscription Product for wallet
    @FormUrlEncoded
    @POST("user/subscription/prepaid/add/wallet")
    Call<ModelAddSubscription> onAddSubscriptions(@Header("Authorization") String auth,
                                                  @Header("api-call-type") String api_call_type,
                                                  @Header("remoteip") String remoteip,
                                                  @Field("subscriptionid") String subscriptioinid
    );

    // Wallet Invoice List
    @FormUrlEncoded
    @POST("user/subscription/payment/wallet/list")
    Call<SubInvoice> callWalletInvoiceList(@Header("Authorization") String auth,
                                           @Header("api-call-type") String api,
                                           @Header("remoteip") String remote,
                                           @Field("paymentid") long paymentId
    );


    //Payment product subsc Wallet Tab 
    @GET("/user/payment/product/list")
    Call<ModelPaymentHistoryProduct> getPaymentHistoryProduct(@Header("Authorization") String auth,
                                                              @Header("api-call-type") String api,
                                                              @Header("remoteip") String remote,
                                                              @Query("page") int page,
                                                              @Query("limit") String limit
    );

    //Payment product subsc Wallet Tab 
    @GET("/user/payment/subscription/list")
    Call<ModelPaymentHistorySubscription> getPaymentHistorySubscription(
            @Header("Authorization") String auth,
            @Header("api-call-type") String api,
            @Header("remoteip") String remote,
            @Query("page") int page,
            @Query("limit") String limit
    );

    //Payment product subsc Wallet Tab 
    @GET("/user/payment/wallet/list")
    Call<ModelPaymentHistoryWallet> getPaymentHistoryWallet(@Header("Authorization") String auth,
                                                            @Header("api-call-type") String api,
                                                            @Header("remoteip") String remote,
                                                            @Query("page") int page,
                                                            @Query("limit") String limit
    );

    //My Products Delivery Datewise List
    @GET("user/product/delivery/list")
    Call<PDH> PDH(@Header("Authorization") String auth,
                  @Header("api-call-type") String api, @Header("remoteip") String remote
    );

    //My Products Delivery List as cart items
    @GET("user/product/delivery/list")
    Call<CartItems> productDeliveryList(@Header("Authorization") String auth,
                                        @Header("api-call-type") String api,
                                        @Header("remoteip") String remote
    );

    //Bonus Product date selection api
    @FormUrlEncoded
    @POST("user/signupbonus/provide")
    Call<TodaysDelivery> callSelectedDate(@Header("Authorization") String auth,
                                          @Header("api-call-type") String api,
                                          @Header("remoteip") String remote,
                                          @Field("deliverydate") String deliverydate,
                                          @Field("productid") String productid
    );

    //Bonus Product feedback
    @FormUrlEncoded
    @POST("user/bonus/feedback/add")
    Call<TodaysDelivery> calledFeedBackForProduct(@Header("Authorization") String auth,
                                                  @Header("api-call-type") String api,
                                                  @Header("remoteip") String remote,
                                                  @Field("bonusdeliveryid") String bonusdeliveryid,
                                                  @Field("rating") String rating,
                                                  @Field("comment") String comment
    );

    //Bonus Product feedback send
    @FormUrlEncoded
    @POST("user/bonus/feedback/add")
    Call<TodaysDelivery> calledFeedBackSend(@Header("Authorization") String auth,
                                            @Header("api-call-type") String api,
                                            @Header("remoteip") String remote,
                                            @Field("bonusdeliveryid") String bonusdeliveryid,
                                            @Field("rating") String rating,
                                            @Field("comment") String comment
    );

    //My subscription Delivery Datewise List
    @GET("user/subscription/delivery/history")
    Call<DIH> SDH(@Header("Authorization") String auth,
                  @Header("api-call-type") String api, @Header("remoteip") String remote
    );

    // Bonuses
    @GET("user/bonusproduct/delivery/history")
    Call<PDH> BH(@Header("Authorization") String auth,
                 @Header("api-call-type") String api,
                 @Header("remoteip") String remote
    );

    //Get Bills
    @FormUrlEncoded
    @POST("user/subscription/billing/month")
    Call<BillList> GetBillList(@Header("Authorization") String auth,
                               @Header("api-call-type") String api, @Header("remoteip") String remote,
                               @Field("month") String month, @Field("year") String year
    );


    //Get MOnth Bills
    @GET("user/subscription/billing/month/list")
    Call<BilledMonths> GetBillMonths(@Header("Authorization") String auth,
                                     @Header("api-call-type") String api, @Header("remoteip") String remote
    );

    // My Profile
    @GET("user/profile")
    Call<Myprofile> callProfileInfo(@Header("Authorization") String auth,
                                    @Header("api-call-type") String api,
                                    @Header("remoteip") String remote
    );

    //update  pin
    @FormUrlEncoded
    @POST("user/changepassword")
    Call<ModelOTP> callUpdatePIN(@Header("api-call-type") String api,
                                 @Header("remoteip") String remote,
                                 @Field("mobile") String mobile,
                                 @Field("password") String password,
                                 @Field("matchpassword") String matchpassword
    );

    /**
     * The request is sent without an Authorization header, only api-call-type and remoteip, with
     * mobile and hash as form fields. It returns ModelOTP, the same model as callUpdatePIN,
     * VerifyForgotOTP, onAddComplaints and onAccountActivate, so code reading one of these
     * responses reads the same shape.
     */
    @FormUrlEncoded
    @POST("user/forgotpassword")
    Call<ModelOTP> callForgotOTP(@Header("api-call-type") String api,
                                 @Header("remoteip") String remote,
                                 @Field("mobile") String mobile,
                                 @Field("hash") String hash
    );

    /**
     * This takes the same two fields as callForgotOTP but returns the separate ModelResendOTP
     * model, so its response is parsed differently. No Authorization header is sent.
     */
    @FormUrlEncoded
    @POST("user/resendotp")
    Call<ModelResendOTP> callResendOTP(@Header("api-call-type") String api,
                                       @Header("remoteip") String remote,
                                       @Field("mobile") String mobile,
                                       @Field("hash") String hash
    );


    /**
     * The Java parameter is named OTP, but the form key comes from the annotation, so the server
     * receives lowercase otp. Renaming the parameter changes nothing on the wire; editing the
     * annotation string does. onAccountActivate sends the same mobile and otp pair to
     * user/activate.
     */
    @FormUrlEncoded
    @POST("user/forgotpassword/validateotp")
    Call<ModelOTP> VerifyForgotOTP(@Header("api-call-type") String api,
                                   @Header("remoteip") String remote,
                                   @Field("mobile") String mobile,
                                   @Field("otp") String OTP
    );

    /**
     * Name and aadharnumber travel in one form request. Because Retrofit omits null field values,
     * passing null for aadharnumber sends only the name key. The return type UpdatePIN is shared
     * with the PIN and address changes below, so one response handler can serve all three profile
     * edits.
     */
    @FormUrlEncoded
    @POST("user/profile/change/name")
    Call<UpdatePIN> calledUpdateName(@Header("Authorization") String auth,
                                     @Header("api-call-type") String api_call_type,
                                     @Header("remoteip") String remoteip,
                                     @Field("name") String name,
                                     @Field("aadharnumber") String aadharnumber
    );

    /**
     * This signed-in variant requires the old password, unlike callUpdatePIN, which posts to
     * user/changepassword without Authorization and identifies the user by mobile. Fields go out
     * in parameter order: oldpassword, matchpassword, password. All three are Strings, so callers
     * must pass them in exactly that order; a swapped pair still compiles and sends each value
     * under the wrong key.
     */
    @FormUrlEncoded
    @POST("user/profile/change/pin")
    Call<UpdatePIN> calledUpdatePIN(@Header("Authorization") String auth,
                                    @Header("api-call-type") String api_call_type,
                                    @Header("remoteip") String remoteip,
                                    @Field("oldpassword") String oldpassword,
                                    @Field("matchpassword") String matchpassword,
                                    @Field("password") String password
    );

    /**
     * The seven form keys are sent exactly as annotated, including the mixed casing in landMark,
     * Localityid and Pincodeid, so only the annotation strings decide what the server sees. Every
     * parameter is a String, so arguments are matched purely by position. Any argument left null
     * is dropped from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("user/profile/change/address")
    Call<UpdatePIN> calledUpdateAddress(@Header("Authorization") String auth,
                                        @Header("api-call-type") String api_call_type,
                                        @Header("remoteip") String remoteip,
                                        @Field("addressLine1") String addresOne,
                                        @Field("addressLine2") String addressTwo,
                                        @Field("addressLine3") String addressThree,
                                        @Field("landMark") String landMark,
                                        @Field("Localityid") String localityid,
                                        @Field("city") String city,
                                        @Field("Pincodeid") String pincodeId
    );

    //    Location Call
    @GET("service/location")
    Call<ModelLocationNames> calledLocationName();

    //    Area Call
    @GET("service/area")
    Call<ModelAreaName> onGetArea(@Query("location_id") String location_id,
                                  @Query("pincode_id") String pincode_id
    );

    //    Get Pin Area Call
    @GET("service/pincode")
    Call<AreaPinCode> onGetAreaPinCode(@Query("location_id") String location_id);

    //    Festival offer source php
    @POST("api/specialproducts.php")
    Call<ResponseBody> getFestivalOffers();

    //    Register Form source php
    @POST("api/regsiter.php")
    Call<ResponseBody> callMessageInRegisterPHP(@Header("Authorization") String auth,
                                                @Header("api-call-type") String api,
                                                @Header("remoteip") String remote
    );

    /**
     * The version check sends no Authorization header. The parameter called token fills the
     * remoteip header, so the header comes from the annotation and not from the parameter's name.
     * The result is parsed into ForceUpdate.
     */
    @GET("user/appversion")
    Call<ForceUpdate> getAppCurrentVersion(@Header("api-call-type") String api,
                                           @Header("remoteip") String token
    );

    // call load addess lat lang
    @FormUrlEncoded
    @POST("user/set/location")
    Call<ModelLatLngAdded> onLoadLatLng(@Header("Authorization") String auth,
                                        @Header("api-call-type") String api_call_type,
                                        @Header("remoteip") String remote,
                                        @Field("latitude") double latitude,
                                        @Field("longitude") double longitude,
                                        @Field("address") String address
    );

    /**
     * This posts to the same path as calledLaterConfirmationAddress, which sends no body, but adds
     * latitude, longitude and address form fields. It sends the same fields as onLoadLatLng, which
     * uses user/set/location instead. The doubles are turned into text with their toString form,
     * so 12.5 becomes "12.5" while 0.0001 becomes "1.0E-4".
     */
    @FormUrlEncoded
    @POST("user/update/location")
    Call<ModelLatLngAdded> onUpdateLatLng(@Header("Authorization") String auth,
                                          @Header("api-call-type") String api_call_type,
                                          @Header("remoteip") String remote,
                                          @Field("latitude") double latitude,
                                          @Field("longitude") double longitude,
                                          @Field("address") String address
    );


    //razor pay
    @POST("/order/new")
    @FormUrlEncoded
    Call<ModelRazorPay> onCallRazorPayment(@Header("Authorization") String authsuthentication,
                                           @Header("api-call-type") String api_call_type,
                                           @Header("remoteip") String remoteip,
                                           @Field("amount") String amount,
                                           @Field("currency") String currency,
                                           @Field("invoice") String invoice
    );

    @POST("/order/failure")
    @FormUrlEncoded
    Call<ModelRazorPaySubmit> onCallRazorPaymentFailure(@Field("code") String code,
                                                        @Field("response") String response
    );

    //razor pay Submit to server
    @POST("/order/success")
    @FormUrlEncoded
    Call<ModelRazorPaySubmit> onCallRazorPaymentSubmit(@Field("response") String response);


    //load Issue List 
    @GET("user/complaints/unresolved/list")
    Call<ModelIssue> onLoadIssue(@Header("Authorization") String auth,
                                 @Header("api-call-type") String api,
                                 @Header("remoteip") String remote
    );

    //load Resolved Issue List 
    @GET("user/complaints/resolved/list")
    Call<ResolvedIssueModel> onLoadResolvedIssue(@Header("Authorization") String auth,
                                                 @Header("api-call-type") String api,
                                                 @Header("remoteip") String remote
    );

    //clear cart complete
    @POST("/user/cart/clear")
    Call<ModelClearAllCartItems> clearAllItemsFromCart(@Header("Authorization") String authorization,
                                                       @Header("api-call-type") String api_call_type,
                                                       @Header("remoteip") String remoteip
    );

    //RayzorPayFailure
    @POST("{url}")
    @FormUrlEncoded
    Call<RazorPaymentFailure> callRazorPaymentFailure(@Header("Authorization") String auth,
                                                      @Header("api-call-type") String api_call_type,
                                                      @Header("remoteip") String remo,
                                                      @Field("response") String response,
                                                      @Field("code") String code,
                                                      @Path(value = "url", encoded = true) String url
    );


    //RayzorPaySuccess
    @POST("{url}")
    @FormUrlEncoded
    Call<RazorPaymentSuccessAndPassedServer> callRazorPaymentSuccessInServer(@Header("Authorization") String auth,
                                                                             @Header("api-call-type") String api_call_type,
                                                                             @Header("remoteip") String remote,
                                                                             @Field("signature") String signature,
                                                                             @Field("payment_id") String payment_id,
                                                                             @Field("order_id") String order_id,
                                                                             @Path(value = "url", encoded = true) String url
    );

    //Check Promo Code
    @POST("/user/promocode")
    @FormUrlEncoded
    Call<ModelPromo> getCheckPromoCode(@Header("Authorization") String auth,
                                       @Header("api-call-type") String api_call_type,
                                       @Header("remoteip") String remote,
                                       @Field("promocode") String promoCode
    );

    //get Add Complaints
    @POST("user/complaints/add")
    @FormUrlEncoded
    Call<ModelOTP> onAddComplaints(@Header("Authorization") String auth,
                                   @Header("api-call-type") String api_call_type,
                                   @Header("remoteip") String remote,
                                   @Field("category") String category,
                                   @Field("issuetype") String subCategory,
                                   @Field("issueDate") String issueDate,
                                   @Field("description") String descriptions,
                                   @Field("image") String image
    );

    //get Add Complaints
    @POST("user/complaints/add")
    @Multipart
    Call<ModelOTP> onAddComplaints(@Header("Authorization") String auth,
                                   @Header("api-call-type") String api_call_type,
                                   @Header("remoteip") String remote,
                                   @PartMap HashMap<String, RequestBody> params,
                                   @Part MultipartBody.Part file
    );

    //get Complaints Count
    @GET("user/complaints/count")
    Call<NoOfComplaints> onNoOfCompilaints(@Header("Authorization") String auth,
                                           @Header("api-call-type") String api_call_type,
                                           @Header("remoteip") String register
    );

    //get Complaints Count
    @GET("user/complaints/count")
    Call<CountComplaints> noOfComplaintsCall(@Header("Authorization") String auth,
                                             @Header("api-call-type") String api,
                                             @Header("remoteip") String remote
    );

    // account activate
    @FormUrlEncoded
    @POST("user/activate")
    Call<ModelOTP> onAccountActivate(@Header("api-call-type") String api,
                                     @Header("remoteip") String remote,
                                     @Field("mobile") String mobile,
                                     @Field("otp") String OTP
    );
}
