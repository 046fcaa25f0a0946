/*
 * Declares the app's HTTP calls as a Retrofit service, where each method describes one request and
 * names the model its response body is converted into. Nearly all use PUT to the same relative
 * path "api" with a map of strings as the body, so the path alone does not tell them apart. The
 * others use their own paths, such as api/upload-documents and api/view-ticket. Multipart POST
 * methods send form fields plus file parts, and many methods add the app version as the v query
 * parameter. Each call is returned unstarted and runs only when the caller executes or enqueues
 * it.
 */
package app.pay98.Internet;

import app.pay98.Model.AddCardModel;
import app.pay98.Model.AffiliateModel;
import app.pay98.Model.AffiliateRequestModel;
import app.pay98.Model.BalanceModel;
import app.pay98.Model.BankModel;
import app.pay98.Model.CallBackModel;
import app.pay98.Model.CardListModel;
import app.pay98.Model.ChatModel;
import app.pay98.Model.CommentModel;
import app.pay98.Model.ContactModel;
import app.pay98.Model.DepartmentsModel;
import app.pay98.Model.DetailFactorModel;
import app.pay98.Entity.GeneralResultEntity;
import app.pay98.Model.ForgotModel;
import app.pay98.Model.GetinfoModel;
import app.pay98.Model.IntroModel;
import app.pay98.Model.LetterExampleModel;
import app.pay98.Model.ListFactorModel;
import app.pay98.Model.NewTicketModel;
import app.pay98.Model.NewVersionModel;
import app.pay98.Model.NotifListModel;
import app.pay98.Model.NotifModel;
import app.pay98.Model.OfflineWalletModel;
import app.pay98.Model.ParentChartModel;
import app.pay98.Model.PaymentTokenModel;
import app.pay98.Model.PhonVerifyModel;
import app.pay98.Model.PhoneModel;
import app.pay98.Model.PreFactorModel;
import app.pay98.Model.RedeemModel;
import app.pay98.Model.RegisterModel;
import app.pay98.Model.ReplyChatModel;
import app.pay98.Model.ResModel;
import app.pay98.Model.ReviewModel;
import app.pay98.Model.RoutesModel;
import app.pay98.Model.ServiceFragModel;
import app.pay98.Model.SettleModel;
import app.pay98.Model.StartupModel;
import app.pay98.Model.TicketListModel;
import app.pay98.Model.UpdocModel;
import app.pay98.Model.UpgradeModel;
import app.pay98.Model.UploadAvatarModel;
import app.pay98.Model.Verifymodel;
import app.pay98.Model.VideoModel;
import app.pay98.Model.VideoStatusModel;
import app.pay98.Model.WalletNoteModel;
import app.pay98.Model.level_factor_model;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * Api Interface for retrofit
 */
public interface IntroApiInterface {

    @PUT("api")
    Call<IntroModel> mobileVerify(@Body Map<String, String> params, @Query("v") String versionName);

    @PUT("api")
    Call<PhonVerifyModel> phoneVerify(@Body Map<String, String> customer, @Query("v") String versionName);

    @PUT("api")
    Call<ForgotModel> ForgotPassword(@Body Map<String, String> params, @Query("v") String versionName);

    /**
     * Here the body is a RegisterModel object instead of a map. Several account calls, including
     * getToken, authorize, authenticate and updateProfile, share GetinfoModel as their response
     * type.
     */
    @PUT("api")
    Call<GetinfoModel> register(@Body RegisterModel customer, @Query("v") String versionName);

    @PUT("api")
    Call<GetinfoModel> getToken(@Body Map<String, String> params, @Query("v") String versionName);

    @PUT("api")
    Call<GetinfoModel> doMobileVeerify(@Body Map<String, String> params, @Query("v") String versionName);

    @PUT("api")
    Call<PaymentTokenModel> GetPaymentToken(@Body Map<String, String> customer, @Query("v") String versionName);

    @PUT("api")
    Call<CallBackModel> calculate(@Body Map<String, String> params, @Query("v") String versionName);

    @PUT("api")
    Call<BalanceModel> GetBalance(@Body Map<String, String> customer, @Query("v") String versionName);

    /**
     * In a multipart request each PartMap entry becomes a form part named by its key, while the
     * file part carries the name and content type it was given when the caller built it.
     */
    @Multipart
    @POST("api")
    Call<AddCardModel> AddCard(@PartMap Map<String, RequestBody> info, @Part MultipartBody.Part file, @Query("v") String versionName);

    @PUT("api")
    Call<GeneralResultEntity> ForgotUserName(@Body Map<String, String> customer, @Query("v") String versionName);

    /**
     * There is no v parameter here, so no version is sent unless the caller puts one in the map.
     */
    @PUT("api")
    Call<UpgradeModel> GetUpgradeLevel(@Body Map<String, String> customer);

    @PUT("api")
    Call<AffiliateModel> GetAffiliateInfo(@Body Map<String, String> customer);

    @PUT("api")
    Call<AffiliateRequestModel> AffiliateRequest(@Body Map<String, String> customer);

    /**
     * The body is a Verifymodel object, while updateFinancialInfo returns the same PhoneModel from
     * a plain map body.
     */
    @PUT("api")
    Call<PhoneModel> financialVerify(@Body Verifymodel customer, @Query("v") String versionName);

    @PUT("api")
    Call<PhoneModel> updateFinancialInfo(@Body Map<String, String> customer, @Query("v") String versionName);

    @PUT("api")
    Call<CardListModel> getCards(@Body Map<String, String> customer, @Query("v") String versionName);

    @PUT("api")
    Call<ContactModel> Contact(@Body Map<String, String> customer, @Query("v") String versionName);

    @PUT("api")
    Call<ReviewModel> OrderReview(@Body Map<String, String> customer, @Query("v") String versionName);

    @PUT("api")
    Call<NotifModel> getNotif(@Body Map<String, String> info, @Query("v") String versionName);

    @PUT("api")
    Call<NewVersionModel> GetNewVersion(@Body Map<String, String> params, @Query("v") String versionName);

    @PUT("api")
    Call<BankModel> getBankList(@Body Map<String, String> customer, @Query("v") String versionName);

    /**
     * GetFactorId, GetWalletFactorId and GetFactorIdFile all return PreFactorModel, so callers
     * read the result the same way whichever request produced it.
     */
    @PUT("api")
    Call<PreFactorModel> GetFactorId(@Body Map<String, String> customer, @Query("v") String versionName);

    @PUT("api")
    Call<PreFactorModel> GetWalletFactorId(@Body Map<String, String> customer, @Query("v") String versionName);

    @PUT("api")
    Call<ListFactorModel> GetFactorList(@Body Map<String, String> customer, @Query("v") String versionName);

    @PUT("api")
    Call<DetailFactorModel> GetFactorDetail(@Body Map<String, String> customer, @Query("v") String versionName);

    @PUT("api")
    Call<ServiceFragModel> getItems(@Body Map<String, String> params, @Query("v") String versionName);

    @PUT("api")
    Call<CommentModel> getComments(@Body Map<String, String> info, @Query("v") String versionName);

    @PUT("api")
    Call<GetinfoModel> authorize(@Body Map<String, String> customer, @Query("v") String versionName);

    @PUT("api")
    Call<GetinfoModel> authenticate(@Body Map<String, String> customer, @Query("v") String versionName);

    @PUT("api")
    Call<ParentChartModel> getParentChart(@Body Map<String, String> params, @Query("v") String versionName);

    @PUT("api")
    Call<RedeemModel> Redeem(@Body Map<String, String> info);

    @PUT("api")
    Call<SettleModel> GetSettleList(@Body Map<String, String> input);

    @PUT("api")
    Call<GetinfoModel> SubmitGoogleplayRate(@Body Map<String, String> params, @Query("v") String versionName);

    @PUT("api")
    Call<GetinfoModel> updateProfile(@Body Map<String, String> params, @Query("v") String versionName);

    @PUT("api")
    Call<level_factor_model> GetLevelFactor(@Body Map<String, String> customer);

    @Multipart
    @POST("api")
    Call<UploadAvatarModel> uploadAvatar(@PartMap Map<String, RequestBody> info, @Part MultipartBody.Part file, @Query("v") String versionName);

    /**
     * This call has its own path, and each element of the list is added as a separate part, so
     * several files can go in one request.
     */
    @Multipart
    @POST("api/upload-documents")
    Call<UpdocModel> uploadDocuments(@PartMap Map<String, RequestBody> info, @Part List<MultipartBody.Part> file, @Query("v") String versionName);

    @PUT("api")
    Call<GetinfoModel> changePassword(@Body Map<String, String> info, @Query("v") String versionName);

    /**
     * A multipart version of GetFactorId with the same response type: the fields travel as form
     * parts instead of a map body, with one extra part for each list element.
     */
    @Multipart
    @POST("api")
    Call<PreFactorModel> GetFactorIdFile(@PartMap Map<String, RequestBody> info, @Part List<MultipartBody.Part> file, @Query("v") String versionName);

    @PUT("api")
    Call<StartupModel> getMessages(@Body Map<String, String> info, @Query("v") String versionName);

    @PUT("api")
    Call<RoutesModel> getHost(@Body Map<String, String> info);

    /**
     * Ticket calls use their own paths under api/: view-ticket reads a conversation from a map
     * body, while reply-ticket and new-ticket post multipart fields with one file part.
     */
    @PUT("api/view-ticket")
    Call<ChatModel> GetChat(@Body Map<String, String> info);

    @Multipart
    @POST("api/reply-ticket")
    Call<ReplyChatModel> Reply(@PartMap Map<String, RequestBody> info, @Part MultipartBody.Part file);

    @PUT("api")
    Call<DepartmentsModel> GetDepartments(@Body Map<String, String> info);

    @PUT("api/ticket-list")
    Call<TicketListModel> GetTicketList(@Body Map<String, String> info);

    @Multipart
    @POST("api/new-ticket")
    Call<ResModel> CreateNewTicket(@PartMap Map<String, RequestBody> info, @Part MultipartBody.Part file);

    /**
     * The parameter order differs from the other methods, but Retrofit places each value by its
     * annotation, so v still goes in the query and the map in the body.
     */
    @PUT("api")
    Call<LetterExampleModel> GetLetterExample(@Query("v") String versionName, @Body Map<String, String> params);

    @PUT("api")
    Call<VideoStatusModel> CheckVideoStatus(@Body Map<String, String> params);

    /**
     * notification-list and get-offline-wallet-info have their own paths and, like the other
     * unversioned calls, send no v parameter.
     */
    @PUT("api/notification-list")
    Call<NotifListModel> GetNotifList(@Body Map<String, String> input);

    @PUT("api/get-offline-wallet-info")
    Call<WalletNoteModel> GetNotes(@Body Map<String, String> input);

    @PUT("api")
    Call<VideoModel> VideoRequest(@Body Map<String, String> params);

    /**
     * Posts a multipart form with a single file part to the shared api path, with no version
     * query.
     */
    @Multipart
    @POST("api")
    Call<OfflineWalletModel> AddFunds(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

}
