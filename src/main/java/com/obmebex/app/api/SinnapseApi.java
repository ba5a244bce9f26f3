/*
 * Declares each call the app makes to the event's back end as a Retrofit interface, and builds a
 * client for it. Callers get a Services from getServices, choosing the survey address or the main
 * one, then call its methods directly. Gson turns each JSON response into the payload type named
 * as the method's return type, matching JSON keys to the payload classes' field names. Gson also
 * reads and writes dates with DATE_FORMAT. Most event calls take the numeric event id as a path
 * segment.
 */
package com.obmebex.app.api;

import com.google.gson.GsonBuilder;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.AddScorePayload;
import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.api.payloads.CoupomPayload;
import com.obmebex.app.api.payloads.EditUserPayload;
import com.obmebex.app.api.payloads.EmailLoginPayload;
import com.obmebex.app.api.payloads.ExhibitorPayload;
import com.obmebex.app.api.payloads.FacebookLoginPayload;
import com.obmebex.app.api.payloads.InvitationActionPayload;
import com.obmebex.app.api.payloads.InvitationRequestPayload;
import com.obmebex.app.api.payloads.LinkedinLoginPayload;
import com.obmebex.app.api.payloads.MessagesPayload;
import com.obmebex.app.api.payloads.PersonPayload;
import com.obmebex.app.api.payloads.PersonsPayload;
import com.obmebex.app.api.payloads.PositionsPayload;
import com.obmebex.app.api.payloads.RegisterUserPayload;
import com.obmebex.app.api.payloads.RequestNewPasswordPayload;
import com.obmebex.app.api.payloads.ResultPayload;
import com.obmebex.app.api.payloads.ResultWithMessagePayload;
import com.obmebex.app.api.payloads.ScorePayload;
import com.obmebex.app.api.payloads.SearchPayload;
import com.obmebex.app.api.payloads.SendAnswerPayload;
import com.obmebex.app.api.payloads.SessionPayload;
import com.obmebex.app.api.payloads.SpeakerPayload;
import com.obmebex.app.api.payloads.SpeakersPayload;
import com.obmebex.app.api.payloads.SponsorsPayload;
import com.obmebex.app.api.payloads.SummariesPayload;
import com.obmebex.app.api.payloads.SummaryPayload;
import com.obmebex.app.api.payloads.SurveyListPayload;
import com.obmebex.app.api.payloads.UserSendMessagePayload;
import com.obmebex.app.api.payloads.UserUpdatePositionPayload;
import com.obmebex.app.api.payloads.VenuesPayload;

import java.util.List;

import org.json.JSONArray;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The event's REST API. Calls that send a session token send it in the Authorization header;
 * event is the event's id. Both base addresses are settings (api_url, survey_api_url).
 */
public class SinnapseApi {
    /**
     * Z writes the offset in RFC 822 form, such as -0300, with no colon. Gson uses this pattern
     * both to read dates in responses and to write any Date field it sends.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    /**
     * Each method is one synchronous HTTP call: it blocks the calling thread, so it must not run
     * on the Android main thread. A network or HTTP failure is thrown as Retrofit's RetrofitError
     * rather than returned.
     */
    public interface Services {
        @POST("/events/{event}/login")
        AuthenticationResponsePayload loginViaEmail(@Path("event") int event, @Body EmailLoginPayload payload);

        @POST("/events/{event}/login/facebook")
        AuthenticationResponsePayload loginViaFacebook(@Path("event") int event, @Body FacebookLoginPayload payload);

        @POST("/events/{event}/login/linkedin")
        AuthenticationResponsePayload loginViaLinkedin(@Path("event") int event, @Body LinkedinLoginPayload payload);

        @POST("/events/{event}/password")
        ResultPayload requestNewPassword(@Path("event") int event, @Body RequestNewPasswordPayload payload);

        @POST("/events/{event}/users")
        AuthenticationResponsePayload signUp(@Path("event") int event, @Body RegisterUserPayload payload);

        @GET("/events/{event}/positions")
        PositionsPayload fetchPositions(@Path("event") int event);

        /**
         * Answers with the same shape as a sign-in, so the caller gets the updated user back.
         */
        @PUT("/events/{event}/users/position")
        AuthenticationResponsePayload updatePosition(@Header("Authorization") String token, @Path("event") int event, @Body UserUpdatePositionPayload payload);

        @PUT("/events/{event}/users/profile")
        AuthenticationResponsePayload updateProfile(@Header("Authorization") String token, @Path("event") int event, @Body EditUserPayload payload);

        /**
         * Pages people with the skip query parameter. The filtered variant below hits the same
         * path and only adds the positions query.
         */
        @GET("/events/{event}/people")
        PersonsPayload fetchPersons(@Header("Authorization") String token, @Path("event") int event, @Query("skip") int skip);

        /**
         * positions is sent as one query string, URL-encoded by Retrofit.
         */
        @GET("/events/{event}/people")
        PersonsPayload fetchPersonsFiltered(@Header("Authorization") String token, @Path("event") int event, @Query("positions") String positions, @Query("skip") int skip);

        @GET("/events/{event}/people/{id}")
        PersonPayload fetchPersonDetails(@Header("Authorization") String token, @Path("event") int event, @Path("id") int id);

        @GET("/events/{event}/invitations")
        PersonsPayload fetchInvitations(@Header("Authorization") String token, @Path("event") int event, @Query("skip") int skip);

        @POST("/events/{event}/invitations")
        ResultWithMessagePayload requestFriendship(@Header("Authorization") String token, @Path("event") int event, @Body InvitationRequestPayload payload);

        @POST("/events/{event}/invitations/accept")
        ResultPayload acceptInvitation(@Header("Authorization") String token, @Path("event") int event, @Body InvitationActionPayload payload);

        @POST("/events/{event}/invitations/deny")
        ResultPayload denyInvitation(@Header("Authorization") String token, @Path("event") int event, @Body InvitationActionPayload payload);

        @GET("/events/{event}/friends")
        PersonsPayload fetchFriends(@Header("Authorization") String token, @Path("event") int event, @Query("skip") int skip);

        /**
         * Keyed by the user's id rather than the event's. The response is a bare JSON array, not
         * an object wrapping a list.
         */
        @GET("/users/{user}/chats")
        List<ChatTokenPayload> fetchChatsToken(@Header("Authorization") String token, @Path("user") int user);

        /**
         * The channel string becomes a path segment, and history pages by skip like the people
         * lists.
         */
        @GET("/events/{event}/chats/{channel}/messages")
        MessagesPayload fetchChatHistory(@Header("Authorization") String token, @Path("event") int event, @Path("channel") String channel, @Query("skip") int skip);

        @POST("/events/{event}/chats/messages")
        ResultPayload sendMessage(@Header("Authorization") String token, @Path("event") int event, @Body UserSendMessagePayload payload);

        /**
         * Speakers, sponsors, exhibitors and summaries page with offset, not skip, so the query
         * name must match the endpoint.
         */
        @GET("/events/{event}/speakers")
        SpeakersPayload fetchSpeakers(@Path("event") int event, @Query("offset") int offset);

        @GET("/speakers/{id}")
        SpeakerPayload fetchSpeakerDetails(@Path("id") int id);

        @GET("/events/{event}/sponsors")
        SponsorsPayload fetchSponsors(@Path("event") int event, @Query("offset") int offset);

        /**
         * Reuses SponsorsPayload, so the exhibitors response must carry its list under the
         * sponsors key.
         */
        @GET("/events/{event}/exhibitors")
        SponsorsPayload fetchExhibitors(@Path("event") int event, @Query("offset") int offset);

        @GET("/exhibitors/{id}")
        ExhibitorPayload fetchExhibitorDetails(@Path("id") int id);

        @GET("/events/{event}/summaries")
        SummariesPayload fetchSummary(@Path("event") int event, @Query("offset") int offset);

        @GET("/summaries/{id}")
        SummaryPayload fetchSummaryDetails(@Path("id") int id);

        @GET("/events/{event}/sessions")
        VenuesPayload fetchSessions(@Path("event") int event);

        @GET("/sessions/{id}")
        SessionPayload fetchSessionDetails(@Path("id") int id);

        @GET("/events/{event}/search")
        SearchPayload search(@Header("Authorization") String token, @Path("event") int event, @Query("q") String query);

        @GET("/events/{event}/speakers/{speaker}/score")
        ScorePayload fetchGetScore(@Header("Authorization") String token, @Path("event") int event, @Path("speaker") String speaker);

        /**
         * The user id goes in the query while the speaker goes in the path, and the body carries
         * the evaluation.
         */
        @POST("/events/{event}/speakers/{speaker}/score")
        ScorePayload fetchAddScore(@Header("Authorization") String token, @Path("event") int event, @Query("user") int user, @Path("speaker") String speaker, @Body AddScorePayload payload);

        /**
         * Every input travels as a query parameter on a GET, including the code being checked.
         */
        @GET("/events/{event}/coupons")
        CoupomPayload fetchGetCode(@Header("Authorization") String token, @Path("event") int event, @Query("user") int user, @Query("speaker") String speaker, @Query("code") String code);

        /**
         * Posts to the root of whichever address the Services was built for, with action choosing
         * the operation. It therefore needs a client from getServices(true).
         */
        @GET("/")
        SurveyListPayload fetchGetSurvey(@Header("Authorization") String token, @Query("action") String action, @Query("user") int user, @Query("event") int event);

        /**
         * Form-encoded, so answers is sent as its toString, the JSON text of the array, in a
         * single field.
         */
        @FormUrlEncoded
        @POST("/")
        SendAnswerPayload fetchSendSurveyAnswer(@Header("Authorization") String token, @Field("action") String action, @Field("user") int user, @Field("survey") String survey, @Field("answers") JSONArray answers);
    }

    /**
     * surveys: the survey calls, which name their action, go to the survey address.
     */
    public static Services getServices(boolean surveys) {
        // Builds a new adapter and proxy on every call. applicationContext must already have been
        // set by the application's onCreate, or this throws NullPointerException.
        return new RestAdapter.Builder()
                .setEndpoint(ObmebexApplication_.applicationContext.getString(surveys ? R.string.survey_api_url : R.string.api_url))
                .setConverter(new GsonConverter(new GsonBuilder().setDateFormat(DATE_FORMAT).create()))
                .build()
                .create(Services.class);
    }
}
