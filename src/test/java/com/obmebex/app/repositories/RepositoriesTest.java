/*
 * Calls each repository of RepositoryFactory against Stubs.eventApi and checks the results and
 * what sign-in leaves in UserPrefs_. Within a test the server's data changes as calls go
 * (registrations, invitations, friendships, scores, survey answers, messages), so later
 * expectations depend on the earlier calls and their order. The last test signs in, then stops the
 * server so each call's fallback is checked, and restarts it in finally.
 */
package com.obmebex.app.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.obmebex.app.AppTestSupport;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.messages.UserMessage;
import com.obmebex.app.internal.search.SearchResult;
import com.obmebex.app.repositories.resources.RepositoryFactory;
import com.obmebex.app.values.Answer;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.Position;
import com.obmebex.app.values.Survey;
import com.obmebex.app.values.User;
import com.obmebex.stubs.Stubs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest extends AppTestSupport {
    private final RepositoryFactory repository = Repository.get();

    private static List<String> names(List<Person> people) {
        List<String> names = new ArrayList<>();
        people.forEach(person -> names.add(person.name));
        return names;
    }

    /**
     * The signed-in user is kept as JSON in the userObject preference and is parsed back here.
     */
    private static User storedUser(UserPrefs_ prefs) {
        return new Gson().fromJson(prefs.userObject().get(), User.class);
    }

    @Test
    public void signingInStoresTheUserAndChangesKeepTheToken() {
        UserPrefs_ prefs = new UserPrefs_(RuntimeEnvironment.getApplication());
        assertFalse(repository.forLogin().loginViaEmail("ana@obmebex.com", "errada"));
        logIn("ana@obmebex.com", "ana123");
        assertEquals(1, (int) prefs.userId().get());
        assertTrue(prefs.hasPosition().get());
        assertEquals("Ana Souza", storedUser(prefs).name);
        // Facebook sign-in gives an int: 1 for success, -1 when the server answers with missing
        // fields, and 0 when sign-in just fails. EventApiServer lists fb_email as missing for a
        // known token that has no linked user.
        assertEquals(1, repository.forLogin().loginViaFacebook("fb-ana"));
        assertEquals(-1, repository.forLogin().loginViaFacebook("fb-without-email"));
        assertEquals(0, repository.forLogin().loginViaFacebook("fb-unknown"));
        // A LinkedIn sign-in replaces the stored user, so the id in prefs changes to 3.
        assertTrue(repository.forLogin().loginViaLinkedin("li-carla"));
        assertEquals(3, (int) prefs.userId().get());

        // A nanoTime email is new on each run, so the first registration succeeds and the second,
        // with the same email, must fail; the new user starts without a position.
        String email = "novo" + System.nanoTime() + "@obmebex.com";
        assertTrue(repository.forLogin().registerNewUser("Novo", email, "novo123"));
        assertFalse(repository.forLogin().registerNewUser("Outro", email, "outro123"));
        assertFalse(prefs.hasPosition().get());
        // EventApiServer's reply to saving a position carries the user but no token, so the token
        // kept from registration must survive the update.
        String token = prefs.token().get();
        Position company = repository.forLogin().loadPositions().get(3);
        assertTrue(repository.forLogin().savePosition(company));
        assertTrue(prefs.hasPosition().get());
        assertEquals(4, storedUser(prefs).position.id);
        assertEquals(token, prefs.token().get());
        assertTrue(repository.forProfile().editProfile("Novo Nome", "Pesquisa", "Obmebex", "Brasil", 1, "+55 11 90000-0000", "", "", "", "", null));
        assertEquals("Novo Nome", storedUser(prefs).name);
        assertTrue(repository.forLogin().requestNewPassword(email));
        assertFalse(repository.forLogin().requestNewPassword("ninguem@obmebex.com"));
    }

    @Test
    public void peopleInvitationsAndChatsOfTheSignedInUser() {
        // Signed in as user 3. An empty positions array asks for everyone but the signed-in user,
        // and 4 as the second argument starts the page at the fifth of them.
        logIn("carla@obmebex.com", "carla123");
        assertEquals(List.of("Ana Souza", "Bruno Lima", "Diego Alves", "Elisa Rocha", "Fábio Nunes"),
                names(repository.forPeople().fetchAll(new int[0], 0)).subList(0, 5));
        assertEquals("Fábio Nunes", repository.forPeople().fetchAll(new int[0], 4).get(0).name);
        assertEquals(List.of("Ana Souza", "Elisa Rocha"), names(repository.forPeople().fetchAll(new int[]{1, 3}, 0)));
        assertEquals(Collections.singletonList("Diego Alves"), names(repository.forPeople().fetchInvitations(0)));
        // There is no invitation from user 6 to deny. The one from 4 can be accepted once; after
        // that it is gone, and 4 appears among the friends.
        assertFalse(repository.forPeople().denyInvitation(6));
        assertTrue(repository.forPeople().acceptInvitation(4));
        assertFalse(repository.forPeople().acceptInvitation(4));
        assertEquals(List.of("Ana Souza", "Diego Alves"), names(repository.forPeople().fetchFriends(0)));
        // The first request records an invitation and gives 1; the repeat finds it already there
        // and gives 0.
        assertEquals(1, repository.forPeople().requestFriendship(2).result);
        assertEquals(0, repository.forPeople().requestFriendship(2).result);
        // A chat channel names both ids, smallest first, so users 3 and 5 share chat-3x5; an
        // unknown id gives null.
        assertEquals("chat-3x5", repository.forPeople().fetchDetails(5).chatToken);
        assertNull(repository.forPeople().fetchDetails(99));

        assertEquals("chat-1x3", repository.forChat().getChatsToken().get(0).chatToken);
        assertTrue(repository.forChat().sendMessage("chat-1x3", "olá, Ana", 1, "14500000000000000"));
        List<UserMessage> messages = repository.forChat().loadMessages("chat-1x3", 0);
        assertEquals("olá, Ana", messages.get(messages.size() - 1).message);
        assertTrue(messages.get(messages.size() - 1).isMine);
    }

    @Test
    public void contentScoresCouponsAndSurveys() {
        assertEquals(3, repository.forSpeaker().fetchAll(0).size());
        assertEquals("Paulo Mendes", repository.forSpeaker().fetchDetails(2).name);
        assertEquals("Solaris Energia", repository.forSponsor().fetchDetails(repository.forSponsor().fetchAll(0).get(0).id).name);
        assertEquals("Medidores Tech", repository.forExhibitor().fetchDetails(repository.forExhibitor().fetchAll(0).get(1).id).name);
        assertEquals(5, repository.forSummary().fetchAll(0).size());
        // Lists are paged 25 at a time, so starting at 25 is past the five summaries there are.
        assertTrue(repository.forSummary().fetchAll(25).isEmpty());
        assertEquals("Armazenamento em baterias de segunda vida", repository.forSummary().fetchDetails(103).title);
        assertEquals("Auditório Principal", repository.forSession().fetchAll().get(0).name);
        assertEquals("Redes inteligentes na prática", repository.forSession().fetchDetails(203).title);

        logIn("elisa@obmebex.com", "elisa123");
        SearchResult found = repository.forSearch().searchFor("SOLAR");
        assertEquals("Marina Costa", found.speakers.get(0).name);
        assertEquals(2, found.summaries.size());
        assertEquals(202, found.sessions.get(0).id);
        // With no evaluations the score is "0". After 4 and 5 it is their mean, 9 / 2 = 4.5,
        // formatted with one decimal, and the read-only call then gives the same value.
        assertEquals("0", repository.forScore().fetchAll("3").score);
        repository.forScore().fetchAddScore(5, "3", 4);
        assertEquals("4.5", repository.forScore().fetchAddScore(5, "3", 5).score);
        assertEquals("4.5", repository.forScore().fetchAll("3").score);
        assertEquals("10% no livro da palestrante", repository.forCoupom().fetchAll(5, "1", "SOLAR10").description);
        // Speaker 2 has no SOLAR10 coupon, so the server answers 404 and the repository gives a
        // coupon with an empty code.
        assertEquals("", repository.forCoupom().fetchAll(5, "2", "SOLAR10").code);

        List<Survey> surveys = repository.forSurvey().fetchAll(5);
        assertEquals(2, surveys.size());
        Answer first = surveys.get(0).answers.get(0);
        assertEquals("Resposta registrada", repository.forSurvey().fetchSendAnswer(5, surveys.get(0).id, Collections.singletonList(first)));
        // The answered survey drops out of this user's available ones, so the other one, s2, comes
        // first.
        assertEquals("s2", repository.forSurvey().fetchAll(5).get(0).id);
    }

    @Test
    public void aFailedRequestGivesEachCallsFallback() throws Exception {
        logIn("ana@obmebex.com", "ana123");
        Stubs.eventApi.stop();
        try {
            // With the server down, each call must give its own fallback: false, 0, an empty list,
            // null, an error message or an empty string. The score read is the exception and gives
            // "1".
            assertFalse(repository.forLogin().loginViaEmail("ana@obmebex.com", "ana123"));
            assertEquals(0, repository.forLogin().loginViaFacebook("fb-ana"));
            assertTrue(repository.forLogin().loadPositions().isEmpty());
            assertTrue(repository.forPeople().fetchAll(new int[]{1}, 0).isEmpty());
            assertEquals("Erro ao requisitar amizade, tente novamente", repository.forPeople().requestFriendship(2).message);
            assertNull(repository.forPeople().fetchDetails(3));
            assertTrue(repository.forChat().getChatsToken().isEmpty());
            assertFalse(repository.forChat().sendMessage("chat-1x3", "perdida", 3, "14500000000000000"));
            assertNull(repository.forSummary().fetchDetails(101));
            assertNull(repository.forSearch().searchFor("solar"));
            assertEquals("1", repository.forScore().fetchAll("1").score);
            assertNull(repository.forScore().fetchAddScore(1, "1", 5));
            assertEquals("", repository.forCoupom().fetchAll(1, "1", "SOLAR10").code);
            assertTrue(repository.forSurvey().fetchAll(1).isEmpty());
            assertEquals("", repository.forSurvey().fetchSendAnswer(1, "s1", new ArrayList<Answer>()));
        } finally {
            Stubs.eventApi.start(Stubs.EVENT_API_PORT);
        }
    }
}
