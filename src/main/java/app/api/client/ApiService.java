/*
 * Declares the backend endpoints for Retrofit, which turns each method into an HTTP call relative
 * to the base URL set in ApiClientBase. All but getProfile are form-encoded POSTs, and all but
 * getProfile and getAccessToken carry X-Request-ID and Date headers; calls for a signed-in user
 * add a token header. Each @Field value becomes one form field, and each @FieldMap entry becomes a
 * field keyed by its map key. Every method returns an Observable that starts the request only when
 * subscribed, then emits the parsed body once, or an error on a failed call or a non-2xx status.
 */
package app.api.client;

import api.response.AboutResponse;
import api.response.ArticleListResponse;
import api.response.ArticleResponse;
import api.response.BannerResponse;
import api.response.CategoryGroupResponse;
import api.response.CategoryListResponse;
import api.response.CategoryResponse;
import api.response.ChapterDetailResponse;
import api.response.ChapterMediaResponse;
import api.response.ChapterResponse;
import api.response.CourseResponse;
import api.response.GoldenFormationResponse;
import api.response.HomeBannerResponse;
import api.response.HomeResponse;
import api.response.IntermediateAdviceResponse;
import api.response.LoginResponse;
import api.response.MediaDetailResponse;
import api.response.OtpResponse;
import api.response.PageResponse;
import api.response.PodcastResponse;
import api.response.ProductListResponse;
import api.response.QuestionResponse;
import api.response.ShopResponse;
import api.response.SubscriptionHistoryResponse;
import api.response.SubscriptionResponse;
import api.response.TokenResponse;
import api.response.UserIdResponse;
import api.response.UserInfo;
import api.response.UserResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Sends only language_id and no token header; the body parses into AboutResponse.
     */
    @FormUrlEncoded
    @POST("get-info")
    Observable<AboutResponse> getInfo(@Header("X-Request-ID") String requestId,
                               @Header("Date") String date,
                               @Field("language_id") String lang);

    /**
     * Same request shape as getInfo, but the reply parses into BannerResponse.
     */
    @FormUrlEncoded
    @POST("contact-icons")
    Observable<BannerResponse> getContactIcons(@Header("X-Request-ID") String requestId,
                                        @Header("Date") String date,
                                        @Field("language_id") String lang);


    /**
     * Authenticated call: the token goes in a header named token, and user_id is the only form
     * field.
     */
    @FormUrlEncoded
    @POST("get-page")
    Observable<PageResponse> getPage(@Header("X-Request-ID") String requestId,
                              @Header("Date") String date,
                              @Header("token") String token,
                              @Field("user_id") String userId);

    /**
     * Same headers and field as getPage; only the path and the response type differ.
     */
    @FormUrlEncoded
    @POST("story-category")
    Observable<CategoryListResponse> getStoryCategories(@Header("X-Request-ID") String requestId,
                                                 @Header("Date") String date,
                                                 @Header("token") String token,
                                                 @Field("user_id") String userId);

    /**
     * cat_id, user_id and language_id go as three separate form fields; a null one is left out of
     * the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("stories")
    Observable<CategoryGroupResponse> getStories(@Header("X-Request-ID") String requestId,
                                          @Header("Date") String date,
                                          @Header("token") String token,
                                          @Field("cat_id") String catId,
                                          @Field("user_id") String userId,
                                          @Field("language_id") String lang);

    /**
     * Home screen data parses into HomeBannerResponse, not the HomeResponse that getAdvanceAdvice
     * uses.
     */
    @FormUrlEncoded
    @POST("get-home-screen")
    Observable<HomeBannerResponse> getHomeScreen(@Header("X-Request-ID") String requestId,
                                          @Header("Date") String date,
                                          @Header("token") String token,
                                          @Field("user_id") String userId);

    /**
     * The fixed Content-Type header names the same form-encoded type the body carries; the three
     * advice calls all declare it.
     */
    @FormUrlEncoded
    @POST("beginner-advice")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<ChapterResponse> getBeginnerAdvice(@Header("X-Request-ID") String requestId,
                                           @Header("Date") String date,
                                           @Header("token") String token,
                                           @Field("user_id") String userId);

    /**
     * Advance advice parses into HomeResponse rather than a type of its own.
     */
    @FormUrlEncoded
    @POST("advance-advice")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HomeResponse> getAdvanceAdvice(@Header("X-Request-ID") String requestId,
                                       @Header("Date") String date,
                                       @Header("token") String token,
                                       @Field("user_id") String userId);

    /**
     * Parses into IntermediateAdviceResponse, whose data holds the chapter, most-viewed media and
     * level lists.
     */
    @FormUrlEncoded
    @POST("intermediate-advice")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<IntermediateAdviceResponse> getIntermediateAdvice(@Header("X-Request-ID") String requestId,
                                                          @Header("Date") String date,
                                                          @Header("token") String token,
                                                          @Field("user_id") String userId);

    /**
     * The map supplies every form field; no user_id is added here, so the caller must put any
     * needed keys into the map.
     */
    @FormUrlEncoded
    @POST("get-sub-chapter")
    Observable<ChapterDetailResponse> getSubChapter(@Header("X-Request-ID") String requestId,
                                             @Header("Date") String date,
                                             @Header("token") String token,
                                             @FieldMap Map<String,String> data);

    /**
     * Sends the language under the key language, unlike the language_id field used by other calls;
     * the reply parses into OtpResponse, the type used by many calls here.
     */
    @FormUrlEncoded
    @POST("change-user-language")
    Observable<OtpResponse> changeUserLanguage(@Header("X-Request-ID") String requestId,
                                        @Header("Date") String date,
                                        @Header("token") String token,
                                        @Field("user_id") String userId,
                                        @Field("language") String language);

    /**
     * Needs only the token header and user_id; the reply is a list of items with id, title and
     * url.
     */
    @FormUrlEncoded
    @POST("get-podcast")
    Observable<PodcastResponse> getPodcasts(@Header("X-Request-ID") String requestId,
                                     @Header("Date") String date,
                                     @Header("token") String token,
                                     @Field("user_id") String user_id);

    /**
     * All form fields come from the map, as they do for getArticlesByCategory and
     * getArticleCategory.
     */
    @FormUrlEncoded
    @POST("get-article")
    Observable<ArticleListResponse> getArticle(@Header("X-Request-ID") String requestId,
                                        @Header("Date") String date,
                                        @Header("token") String token,
                                        @FieldMap Map<String,String> data);

    /**
     * Same fields as getStories minus cat_id, and the same CategoryGroupResponse type, so one
     * parser serves both replies.
     */
    @FormUrlEncoded
    @POST("calendar")
    Observable<CategoryGroupResponse> getCalendar(@Header("X-Request-ID") String requestId,
                                          @Header("Date") String date,
                                          @Header("token") String token,
                                          @Field("user_id") String userId,
                                          @Field("language_id") String lang);

    /**
     * Like getInfo, sends no token and only language_id.
     */
    @FormUrlEncoded
    @POST("get-faqs")
    Observable<QuestionResponse> getFaqs(@Header("X-Request-ID") String requestId,
                                  @Header("Date") String date,
                                  @Field("language_id") String lang);

    /**
     * The parameter is named accessToken here, but it still goes in the header named token, as in
     * the earlier calls.
     */
    @FormUrlEncoded
    @POST("shop")
    Observable<ShopResponse> getShop(@Header("X-Request-ID") String requestId,
                                   @Header("Date") String date,
                                   @Header("token") String accessToken,
                                   @Field("user_id") String userId);

    /**
     * Sends language_id beside user_id; the level data parses into ProductListResponse.
     */
    @FormUrlEncoded
    @POST("get-level")
    Observable<ProductListResponse> getLevel(@Header("X-Request-ID") String requestId,
                                      @Header("Date") String date,
                                      @Header("token") String accessToken,
                                      @Field("user_id") String userId,
                                      @Field("language_id") String languageId);

    /**
     * The three get-formation calls and getMedia each take their form fields from a map and differ
     * only by path and response type.
     */
    @FormUrlEncoded
    @POST("get-formation-course")
    Observable<CourseResponse> getFormationCourse(@Header("X-Request-ID") String requestId,
                                           @Header("Date") String date,
                                           @Header("token") String accessToken,
                                           @FieldMap Map<String, String> map);

    /**
     * The reply parses into MediaDetailResponse, while getMedia uses ChapterMediaResponse.
     */
    @FormUrlEncoded
    @POST("get-formation-chapter")
    Observable<MediaDetailResponse> getFormationChapter(@Header("X-Request-ID") String requestId,
                                                 @Header("Date") String date,
                                                 @Header("token") String accessToken,
                                                 @FieldMap Map<String, String> map);

    /**
     * Shares ChapterDetailResponse with getSubChapter, so both replies must keep that shape.
     */
    @FormUrlEncoded
    @POST("get-formation-sub-chapter")
    Observable<ChapterDetailResponse> getFormationSubChapter(@Header("X-Request-ID") String requestId,
                                                      @Header("Date") String date,
                                                      @Header("token") String accessToken,
                                                      @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("get-media")
    Observable<ChapterMediaResponse> getMedia(@Header("X-Request-ID") String requestId,
                                                 @Header("Date") String date,
                                                 @Header("token") String accessToken,
                                                 @FieldMap Map<String, String> map);

    /**
     * Needs only user_id and parses into GoldenFormationResponse.
     */
    @FormUrlEncoded
    @POST("get-gf-transaction-history")
    Observable<GoldenFormationResponse> getGfTransactionHistory(@Header("X-Request-ID") String requestId,
                                                            @Header("Date") String date,
                                                            @Header("token") String accessToken,
                                                            @Field("user_id") String userId);

    /**
     * The dashboard reply parses into SubscriptionResponse, a different type from the one
     * getSubscriptionHistory returns.
     */
    @FormUrlEncoded
    @POST("dashboard")
    Observable<SubscriptionResponse> getDashboard(@Header("X-Request-ID") String requestId,
                                           @Header("Date") String date,
                                           @Header("token") String accessToken,
                                           @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("get-article-by-category")
    Observable<ArticleResponse> getArticlesByCategory(@Header("X-Request-ID") String requestId,
                                               @Header("Date") String date,
                                               @Header("token") String accessToken,
                                               @FieldMap Map<String, String> map);

    /**
     * Transaction details go in the map; the reply is read as OtpResponse, so only that type's
     * fields reach the caller.
     */
    @FormUrlEncoded
    @POST("save-transaction")
    Observable<OtpResponse> saveTransaction(@Header("X-Request-ID") String requestId,
                                     @Header("Date") String date,
                                     @Header("token") String accessToken,
                                     @FieldMap Map<String, String> map);

    /**
     * Parses into SubscriptionHistoryResponse, with its five subscription and product lists.
     */
    @FormUrlEncoded
    @POST("get-subscription-transaction-history")
    Observable<SubscriptionHistoryResponse> getSubscriptionHistory(@Header("X-Request-ID") String requestId,
                                                            @Header("Date") String date,
                                                            @Header("token") String accessToken,
                                                            @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("get-article-category")
    Observable<CategoryResponse> getArticleCategory(@Header("X-Request-ID") String requestId,
                                             @Header("Date") String date,
                                             @Header("token") String accessToken,
                                             @FieldMap Map<String, String> map);

    /**
     * Sent as a POST with map fields and parsed into OtpResponse, like saveTransaction.
     */
    @FormUrlEncoded
    @POST("schedule")
    Observable<OtpResponse> getSchedule(@Header("X-Request-ID") String requestId,
                                     @Header("Date") String date,
                                     @Header("token") String accessToken,
                                     @FieldMap Map<String, String> map);

    /**
     * Sends user_id and media_id; incrementFormationPopularity sends the same two fields to a
     * separate path.
     */
    @FormUrlEncoded
    @POST("increment-popularity")
    Observable<OtpResponse> incrementPopularity(@Header("X-Request-ID") String requestId,
                                         @Header("Date") String date,
                                         @Header("token") String accessToken,
                                         @Field("user_id") String userId,
                                         @Field("media_id") String mediaId);

    @FormUrlEncoded
    @POST("increment-popularity-formation")
    Observable<OtpResponse> incrementFormationPopularity(@Header("X-Request-ID") String requestId,
                                                  @Header("Date") String date,
                                                  @Header("token") String accessToken,
                                                  @Field("user_id") String userId,
                                                  @Field("media_id") String mediaId);

    /**
     * Rating details come from the map; the reply parses into OtpResponse.
     */
    @FormUrlEncoded
    @POST("submit-rate")
    Observable<OtpResponse> submitRate(@Header("X-Request-ID") String requestId,
                                @Header("Date") String date,
                                @Header("token") String accessToken,
                                @FieldMap Map<String,String> data);

    /**
     * Each of the four fields is sent under its own key, and the enqueType argument goes out as
     * enq_type.
     */
    @FormUrlEncoded
    @POST("contact-us")
    Observable<OtpResponse> contactUs(@Header("X-Request-ID") String requestId,
                               @Header("Date") String date,
                               @Header("token") String accessToken,
                               @Field("user_id") String userId,
                               @Field("subject") String subject,
                               @Field("message") String message,
                               @Field("enq_type") String enqueType);

    /**
     * Like signup and socialSignup, sends no token header; all fields come from the map.
     */
    @FormUrlEncoded
    @POST("email_verification")
    Observable<OtpResponse> emailVerification(@Header("X-Request-ID") String requestId,
                                       @Header("Date") String date,
                                       @FieldMap Map<String,String> map);

    /**
     * Signup parses into UserResponse, while socialSignup and login both parse into LoginResponse.
     */
    @FormUrlEncoded
    @POST("signup")
    Observable<UserResponse> signup(@Header("X-Request-ID") String requestId,
                             @Header("Date") String date,
                             @FieldMap Map<String,String> map);

    @FormUrlEncoded
    @POST("social-signup")
    Observable<LoginResponse> socialSignup(@Header("X-Request-ID") String requestId,
                                    @Header("Date") String date,
                                    @FieldMap Map<String,String> map);

    /**
     * The only POST without X-Request-ID and Date headers: it posts the five OAuth fields, client
     * secret included, as a form and parses the reply into TokenResponse.
     */
    @FormUrlEncoded
    @POST("oauth/access_token")
    Observable<TokenResponse> getAccessToken(@Field("client_id") String clientId,
                                      @Field("client_secret") String clientSecret,
                                      @Field("code") String code,
                                      @Field("grant_type") String grantType,
                                      @Field("redirect_uri") String redirectUri);

    /**
     * Credentials come from the map; the reply's user data includes a token string.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<LoginResponse> login(@Header("X-Request-ID") String requestId,
                            @Header("Date") String date,
                            @FieldMap Map<String,String> map);

    /**
     * Sends only the email, without a token header.
     */
    @FormUrlEncoded
    @POST("forgot-password-otp")
    Observable<OtpResponse> forgotPasswordOtp(@Header("X-Request-ID") String requestId,
                                        @Header("Date") String date,
                                        @Field("email") String email);

    /**
     * Sends email and otp and parses the reply into UserIdResponse, whose data holds a user_id.
     */
    @FormUrlEncoded
    @POST("otp-verification")
    Observable<UserIdResponse> verifyOtp(@Header("X-Request-ID") String requestId,
                               @Header("Date") String date,
                               @Field("email") String email,
                               @Field("otp") String otp);

    /**
     * Both OTP mail calls take their fields from a map and return OtpResponse.
     */
    @FormUrlEncoded
    @POST("resend_otp_on_email")
    Observable<OtpResponse> resendOtpOnEmail(@Header("X-Request-ID") String requestId,
                                        @Header("Date") String date,
                                        @FieldMap Map<String,String> map);

    @FormUrlEncoded
    @POST("send_email_otp")
    Observable<OtpResponse> sendEmailOtp(@Header("X-Request-ID") String requestId,
                                  @Header("Date") String date,
                                  @FieldMap Map<String,String> map);

    /**
     * The new password and its confirmation go as password and c_password; no token header is
     * sent, so only user_id identifies the account.
     */
    @FormUrlEncoded
    @POST("password-reset")
    Observable<OtpResponse> resetPassword(@Header("X-Request-ID") String requestId,
                                   @Header("Date") String date,
                                   @Field("user_id") String useId,
                                   @Field("password") String newPassword,
                                   @Field("c_password") String confirmPassword);

    /**
     * The leading slash makes Retrofit resolve the path against the host root, dropping any path
     * in the base URL. This is a GET, so fields and access_token travel as query parameters, with
     * no form body and no request id or date headers.
     */
    @GET("/me")
    Observable<UserInfo> getProfile(@Query("fields") String fields, @Query("access_token") String accessToken);

    /**
     * name and email are separate fields, and a null one is left out of the form.
     */
    @FormUrlEncoded
    @POST("update-profile")
    Observable<OtpResponse> updateProfile(@Header("X-Request-ID") String requestId,
                                   @Header("Date") String date,
                                   @Header("token") String token,
                                   @Field("user_id") String userId,
                                   @Field("name") String name,
                                   @Field("email") String email);

    /**
     * oldPassword is sent as password, confirmPassword as c_password and newPassword as
     * new_password; swapping arguments changes which value the server receives under each key.
     */
    @FormUrlEncoded
    @POST("change-password")
    Observable<OtpResponse> changePassword(@Header("X-Request-ID") String requestId,
                                    @Header("Date") String date,
                                    @Header("token") String token,
                                    @Field("user_id") String userId,
                                    @Field("password") String oldPassword,
                                    @Field("c_password") String confirmPassword,
                                    @Field("new_password") String newPassword);


    /**
     * Same authenticated, map-driven shape as saveTransaction, parsed into OtpResponse.
     */
    @FormUrlEncoded
    @POST("free-subscription")
    Observable<OtpResponse> freeSubscription(@Header("X-Request-ID") String requestId,
                                      @Header("Date") String date,
                                      @Header("token") String token,
                                      @FieldMap Map<String, String> map);

}
