/*
 * Wraps each ApiService call in the same threading step and otherwise returns the Observable
 * untouched, so callers subscribe and get one reply object per call. Pre-login calls send only the
 * two header values plus form fields or a language id. Signed-in calls add the token and usually a
 * user id or a field map. Several public methods are thin aliases that forward to another method
 * here, so the endpoint they reach is the one in the method they call. apiService comes from
 * ApiClientBase.
 */
package app.mobile.core.api;

import java.util.Map;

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
import api.response.UserResponse;
import app.api.client.ApiClientBase;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's calls, each on its ApiService endpoint. The first two arguments are the X-Request-ID
 * and Date headers, "token" is the session token header. Requests run on the io scheduler and
 * their replies arrive on the main thread.
 */
public class ApiClient extends ApiClientBase {

    /**
     * Every public call goes through here. subscribeOn puts the subscription, and the work done
     * when it starts, on the io pool. observeOn delivers each item and error on the Android main
     * thread, so subscribers may update views directly.
     */
    private static <T> Observable<T> async(Observable<T> request) {
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // ---- sign-up and login

    public Observable<UserResponse> signUp(String requestId, String date, Map<String, String> fields) {
        // The sign-up, social sign-up, OTP and login calls take no token. The form map is passed
        // on as given, so its keys are whatever the endpoint expects.
        return async(apiService.signup(requestId, date, fields));
    }

    public Observable<LoginResponse> socialSignUp(String requestId, String date, Map<String, String> fields) {
        // The reply is a LoginResponse, not the UserResponse that signUp returns, so handlers of
        // the two differ.
        return async(apiService.socialSignup(requestId, date, fields));
    }

    public Observable<OtpResponse> verifyOtp(String requestId, String date, Map<String, String> fields) {
        // Checking the e-mailed code goes to the emailVerification endpoint.
        return async(apiService.emailVerification(requestId, date, fields));
    }

    public Observable<LoginResponse> login(String requestId, String date, Map<String, String> fields) {
        return async(apiService.login(requestId, date, fields));
    }

    /** Sends the OTP again (fields email, user_id). */
    public Observable<OtpResponse> resendOtp(String requestId, String date, Map<String, String> fields) {
        // ResendOtpPresenter calls this with a user id and auth token in the two header positions.
        return async(apiService.resendOtpOnEmail(requestId, date, fields));
    }

    /** Sends an OTP to a new e-mail address (fields email, user_id when signed up). */
    public Observable<OtpResponse> sendEmailOtp(String requestId, String date, Map<String, String> fields) {
        return async(apiService.sendEmailOtp(requestId, date, fields));
    }

    // ---- pages and information

    /** About us, terms and privacy policy in the given language. */
    public Observable<AboutResponse> getInfo(String requestId, String date, String languageId) {
        // SignUpPresenter.fetchPolicy calls this with the app id and key as its two headers.
        return async(apiService.getInfo(requestId, date, languageId));
    }

    public Observable<BannerResponse> fetchContactUs(String requestId, String date, String languageId) {
        // The reply comes from the getContactIcons endpoint and is typed BannerResponse.
        return async(apiService.getContactIcons(requestId, date, languageId));
    }

    public Observable<QuestionResponse> getFaq(String requestId, String date, String languageId) {
        return async(apiService.getFaqs(requestId, date, languageId));
    }

    public Observable<HomeBannerResponse> fetchHome(String requestId, String date, String token, String userId) {
        // The home screen needs a token and a user id but no language id.
        return async(apiService.getHomeScreen(requestId, date, token, userId));
    }

    public Observable<OtpResponse> sendContactMessage(String requestId, String date, String token, String userId,
                                                      String subject, String message, String enquiryType) {
        // subject, message and enquiryType are separate arguments, in that order, after the token
        // and user id. The reply is the generic OtpResponse.
        return async(apiService.contactUs(requestId, date, token, userId, subject, message, enquiryType));
    }

    public Observable<OtpResponse> bookSession(String requestId, String date, String token, Map<String, String> fields) {
        // Booking posts the field map to the getSchedule endpoint and gets back an OtpResponse.
        return async(apiService.getSchedule(requestId, date, token, fields));
    }

    // ---- stories

    public Observable<CategoryListResponse> fetchDashboardData(String requestId, String date, String token, String userId) {
        // The dashboard's story categories come from getStoryCategories.
        return async(apiService.getStoryCategories(requestId, date, token, userId));
    }

    public Observable<CategoryGroupResponse> fetchCalendar(String requestId, String date, String token, String userId, String languageId) {
        return async(apiService.getCalendar(requestId, date, token, userId, languageId));
    }

    public Observable<CategoryGroupResponse> getCalendarStories(String requestId, String date, String token, String userId, String languageId) {
        // Alias: passes its arguments unchanged to fetchCalendar, so both reach getCalendar.
        return fetchCalendar(requestId, date, token, userId, languageId);
    }

    public Observable<CategoryGroupResponse> fetchCalendarStory(String requestId, String date, String token, String categoryId,
                                                                String userId, String languageId) {
        // categoryId comes before userId here, the order getStories is called with.
        return async(apiService.getStories(requestId, date, token, categoryId, userId, languageId));
    }

    public Observable<CategoryGroupResponse> getCategoryStories(String requestId, String date, String token, String categoryId,
                                                                String userId, String languageId) {
        // Alias of fetchCalendarStory, so both reach getStories.
        return fetchCalendarStory(requestId, date, token, categoryId, userId, languageId);
    }

    // ---- levels and dashboard

    public Observable<ChapterResponse> getBeginnerLevel(String requestId, String date, String token, String userId) {
        // The three level calls share one argument list, but each returns its own type:
        // ChapterResponse, HomeResponse and IntermediateAdviceResponse.
        return async(apiService.getBeginnerAdvice(requestId, date, token, userId));
    }

    public Observable<HomeResponse> getAdvanceAdvice(String requestId, String date, String token, String userId) {
        return async(apiService.getAdvanceAdvice(requestId, date, token, userId));
    }

    public Observable<IntermediateAdviceResponse> getIntermediate(String requestId, String date, String token, String userId) {
        return async(apiService.getIntermediateAdvice(requestId, date, token, userId));
    }

    /** The user's subscriptions (dashboard). */
    public Observable<SubscriptionResponse> getSubscription(String requestId, String date, String token, String userId) {
        // The getDashboard endpoint's reply is read as a SubscriptionResponse.
        return async(apiService.getDashboard(requestId, date, token, userId));
    }

    public Observable<SubscriptionResponse> getAdvance(String requestId, String date, String token, String userId) {
        // Alias of getSubscription, so this also calls getDashboard.
        return getSubscription(requestId, date, token, userId);
    }

    // ---- articles

    public Observable<CategoryResponse> getArticleCategories(String requestId, String date, String token, Map<String, String> fields) {
        // The article calls send a field map instead of a user id.
        return async(apiService.getArticleCategory(requestId, date, token, fields));
    }

    public Observable<ArticleResponse> searchQuery(String requestId, String date, String token, Map<String, String> fields) {
        // searchQuery calls getArticlesByCategory and returns an ArticleResponse.
        return async(apiService.getArticlesByCategory(requestId, date, token, fields));
    }

    public Observable<ArticleListResponse> getArticle(String requestId, String date, String token, Map<String, String> fields) {
        return async(apiService.getArticle(requestId, date, token, fields));
    }

    // ---- formations and media

    public Observable<PageResponse> getFormations(String requestId, String date, String token, String userId) {
        // getFormations calls the getPage endpoint and returns a PageResponse.
        return async(apiService.getPage(requestId, date, token, userId));
    }

    public Observable<CourseResponse> getFormationCourseDetails(String requestId, String date, String token, Map<String, String> fields) {
        return async(apiService.getFormationCourse(requestId, date, token, fields));
    }

    /** A level chapter's media. */
    public Observable<ChapterMediaResponse> getMediaWithParams(String requestId, String date, String token, Map<String, String> fields) {
        // Level chapters use getMedia and ChapterMediaResponse. The course-chapter call below uses
        // getFormationChapter and MediaDetailResponse instead.
        return async(apiService.getMedia(requestId, date, token, fields));
    }

    /** A course chapter's media. */
    public Observable<MediaDetailResponse> getMediaByMap(String requestId, String date, String token, Map<String, String> fields) {
        return async(apiService.getFormationChapter(requestId, date, token, fields));
    }

    public Observable<ChapterDetailResponse> getLevelSubChapterMedia(String requestId, String date, String token, Map<String, String> fields) {
        // Level and course sub-chapters go to different endpoints but share ChapterDetailResponse.
        return async(apiService.getSubChapter(requestId, date, token, fields));
    }

    public Observable<ChapterDetailResponse> getCourseSubChapterMedia(String requestId, String date, String token, Map<String, String> fields) {
        return async(apiService.getFormationSubChapter(requestId, date, token, fields));
    }

    /** Counts a view of a level's media. */
    public Observable<OtpResponse> incrementPopularity(String requestId, String date, String token, String userId, String mediaId) {
        // mediaId follows userId. Course media go through incrementFormationPopularity instead.
        return async(apiService.incrementPopularity(requestId, date, token, userId, mediaId));
    }

    /** Counts a view of a course's media. */
    public Observable<OtpResponse> incrementFormationPopularity(String requestId, String date, String token, String userId, String mediaId) {
        return async(apiService.incrementFormationPopularity(requestId, date, token, userId, mediaId));
    }

    /** Rates a media. */
    public Observable<OtpResponse> submitRate(String requestId, String date, String token, Map<String, String> fields) {
        return async(apiService.submitRate(requestId, date, token, fields));
    }

    public Observable<PodcastResponse> getPodcasts(String requestId, String date, String token, String userId) {
        return async(apiService.getPodcasts(requestId, date, token, userId));
    }

    // ---- shop, purchases and subscriptions

    public Observable<ShopResponse> getPurchaseDetails(String requestId, String date, String token, String userId) {
        // The shop listing comes from getShop.
        return async(apiService.getShop(requestId, date, token, userId));
    }

    /** Records a purchase (save-transaction). */
    public Observable<OtpResponse> saveTransaction(String requestId, String date, String token, Map<String, String> fields) {
        return async(apiService.saveTransaction(requestId, date, token, fields));
    }

    public Observable<OtpResponse> purchaseWithFields(String requestId, String date, String token, Map<String, String> fields) {
        // Alias of saveTransaction, as is submitPayment below, so all three send the same map to
        // the same endpoint.
        return saveTransaction(requestId, date, token, fields);
    }

    public Observable<OtpResponse> submitPayment(String requestId, String date, String token, Map<String, String> fields) {
        return saveTransaction(requestId, date, token, fields);
    }

    public Observable<SubscriptionHistoryResponse> getSubscriptionHistory(String requestId, String date, String token, String userId) {
        return async(apiService.getSubscriptionHistory(requestId, date, token, userId));
    }

    /** The subscription packs (levels) offered to the user. */
    public Observable<ProductListResponse> getLevel(String requestId, String date, String token, String userId, String languageId) {
        // languageId is the last argument, after userId.
        return async(apiService.getLevel(requestId, date, token, userId, languageId));
    }

    /** Takes the free pack. */
    public Observable<OtpResponse> freeSubscription(String requestId, String date, String token, Map<String, String> fields) {
        return async(apiService.freeSubscription(requestId, date, token, fields));
    }

    public Observable<GoldenFormationResponse> getFormationHistory(String requestId, String date, String token, String userId) {
        // The golden formation purchase list comes from getGfTransactionHistory.
        return async(apiService.getGfTransactionHistory(requestId, date, token, userId));
    }

    // ---- account

    public Observable<OtpResponse> updateProfile(String requestId, String date, String token, String userId, String name, String email) {
        // name and email are sent as separate arguments after userId.
        return async(apiService.updateProfile(requestId, date, token, userId, name, email));
    }

    public Observable<OtpResponse> changePassword(String requestId, String date, String token, String userId,
                                                  String oldPassword, String newPassword, String confirmPassword) {
        // apiService.changePassword receives confirmPassword before newPassword, the reverse of
        // this method's parameter order. Keep both lists matched when changing either side.
        return async(apiService.changePassword(requestId, date, token, userId, oldPassword, confirmPassword, newPassword));
    }

    public Observable<OtpResponse> updateLanguage(String requestId, String date, String token, String userId, String language) {
        // The language value goes to changeUserLanguage unchanged.
        return async(apiService.changeUserLanguage(requestId, date, token, userId, language));
    }
}
