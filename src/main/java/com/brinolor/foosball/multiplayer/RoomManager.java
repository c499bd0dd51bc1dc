/*
 * Wraps sign-in, invitation handling, room creation and joining, and a small byte-message exchange
 * for real-time multiplayer, and reports each outcome to one RoomListener. Sign-in through signIn
 * or signInSilently leads to onConnected, which builds the real-time and invitations clients that
 * the room, inbox and broadcast methods need. Rooms come from selectOpponents, quickMatch or
 * accepted invitations. Room callbacks then fill roomId, participants and myId, which the
 * broadcast methods read. Results from the picker, inbox, waiting-room and sign-in screens reach
 * the host activity, which must forward them to onActivityResult.
 */
package com.brinolor.foosball.multiplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.InvitationsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.e_2;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.g;
import com.google.android.gms.games.multiplayer.realtime.i;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.brinolor.foosball.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RoomManager {

	/**
	 * Request codes for the screens started through hostActivity. onActivityResult routes on them,
	 * and they differ from the 9001 that signIn uses.
	 */
	private static final int RC_SELECT_PLAYERS = 10000;

	private static final int RC_INVITATION_INBOX = 10001;

	private static final int RC_WAITING_ROOM = 10002;

	private final String tag = "UTILIDADES";

	private GoogleSignInClient signInClient = null;

	/**
	 * Null until onConnected and again after onDisconnected. Room, waiting-room, leave and
	 * broadcast calls need it set.
	 */
	private RealTimeMultiplayerClient realTimeClient = null;

	/**
	 * Same lifetime as realTimeClient. registerInvitations and unregisterInvitations do nothing
	 * while it is null.
	 */
	private InvitationsClient invitationsClient = null;

	private Context appContext;

	private Activity hostActivity;

	/**
	 * Set from the created room in roomUpdateListener.a, or on room connection if still null.
	 * Cleared when a leave completes or when roomStatusListener.d runs. leaveRoom calls the client
	 * only while it is non-null.
	 */
	String roomId = null;

	/**
	 * Replaced whole from each room callback. The broadcast loops iterate it, so it must be set
	 * before any broadcast.
	 */
	ArrayList<Participant> participants = null;

	/**
	 * Compared with each participant's i() value so broadcasts skip that entry; set when
	 * roomStatusListener.c runs.
	 */
	String myId = null;

	/**
	 * Id of the latest received invitation. Cleared when a removal with the same id arrives, or
	 * after acceptPendingInvitation.
	 */
	String invitationId = null;

	/**
	 * Send buffer reused by every broadcastPair call; each call overwrites both bytes before
	 * sending.
	 */
	byte[] pairBuffer = new byte[2];
	
	byte[] quintBuffer = new byte[5];
	
	/**
	 * Five bytes long, but broadcastTriple writes only three. Bytes 3 and 4 are never written, so
	 * each triple goes out as five bytes ending in two zeros, which still passes the receiver's
	 * three-byte check for 'V'.
	 */
	byte[] tripleBuffer = new byte[5];

	/**
	 * Both are emptied by clearRoomState before each room create or join.
	 */
	Map<String, Integer> participantScores = new HashMap<String, Integer>();

	Set<String> seenIds = new HashSet<String>();

	/**
	 * Single receiver of every event; all notifications are skipped while it is null.
	 */
	private RoomListener listener;

	/**
	 * Config of the room being created or joined. leaveRoom passes it to leave together with
	 * roomId.
	 */
	RoomConfig currentRoom;

	/**
	 * Filled later by onConnected's player lookup, so it stays null until that task succeeds;
	 * roomStatusListener.c reads it.
	 */
	private String playerId;


	/**
	 * Only the sign-in client is created here. The real-time and invitations clients stay null
	 * until onConnected runs.
	 */
	public RoomManager(Context ctx, Activity activity) {
		this.appContext = ctx;
		this.hostActivity = activity;
		signInClient = GoogleSignIn.getClient(appContext,
				GoogleSignInOptions.e);
	}

	/**
	 * Decodes incoming messages: byte 0 is a tag character, and the following bytes are signed
	 * values widened to int. Each tag needs a minimum length (J and E two, V three, B five, A
	 * one), and shorter or unknown messages are dropped without notice. Example: the bytes 'V', 3,
	 * -2 become onPairValues(3, -2).
	 */
	OnRealTimeMessageReceivedListener messageListener = new OnRealTimeMessageReceivedListener() {

		@Override
		public void onRealTimeMessageReceived(RealTimeMessage rtm) {
			byte[] message = rtm.a();

			// Null or empty payloads return here, before message[0] is read.
			if (message == null || message.length == 0) {
				return;
			}

			// The length check keeps the log from reading past a one-byte message such as 'A'.
			Log.d(tag, "Message received:----------> " + (char) message[0] + "/" + (message.length > 1 ? message[1] : ""));

			
			if(message[0] == 'J' && message.length >= 2){
				if (listener != null) {
					listener.onSingleValue(message[1]);
				}
			}
			else if (message[0] == 'A') {
				if (listener != null) {
					listener.onGameAction();
				}
			} else if(message[0] == 'B' && message.length >= 5){
				if (listener != null) {
					listener.onQuadValues(message[1],message[2],message[3],message[4]);
				}
			}else if(message[0] == 'E' && message.length >= 2){
				if (listener != null) {
					listener.onSingleFlag(message[1]);
				}
				
			}else if (message[0] == 'V' && message.length >= 3) {
				if (listener != null) {
					listener.onPairValues(message[1],message[2]);
				}
			}

		}
	};

	GoogleSignInAccount account;

	/**
	 * Room status callbacks. Most only refresh participants through updateParticipants. c records
	 * the participant list, myId and roomId, d clears the room fields and reports a problem, and
	 * the two String overloads do nothing.
	 */
	private g roomStatusListener = new g() {

		@Override
		public void a(Room room) {
			updateParticipants(room);

		}

		@Override
		public void b(Room room) {
			updateParticipants(room);

		}

		@Override
		public void c(Room room) {
			Log.d(tag, "onConnectedToRoom.");
			// Takes the list straight from the room without notifying the listener, unlike
			// updateParticipants.
			participants = room.i();
			myId = room.a(playerId);
			// Keeps an id already saved by roomUpdateListener.a; otherwise takes it from the room
			// here.
			if (roomId == null) {
				roomId = room.b();
			}

			Log.d(tag, "Room ID: " + roomId);
			Log.d(tag, "My ID " + myId);

			Log.d(tag, "<< CONNECTED TO ROOM>>");
		}

		@Override
		public void d(Room room) {
			// With roomId cleared, a later leaveRoom takes the no-room branch and notifies
			// onDisconnected.
			roomId = null;
			currentRoom = null;

			showGameProblem();

		}

		@Override
		public void a(String roomId) {

		}

		@Override
		public void b(String roomId) {

		}

		@Override
		public void a(Room room,
				List<String> participantIds) {

			updateParticipants(room);
		}

		@Override
		public void b(Room room,
				List<String> participantIds) {
			updateParticipants(room);

		}

		@Override
		public void c(Room room,
				List<String> participantIds) {
			updateParticipants(room);

		}

		@Override
		public void d(Room room,
				List<String> participantIds) {
			updateParticipants(room);

		}

		@Override
		public void e(Room room,
				List<String> participantIds) {
			updateParticipants(room);

		}

		@Override
		public void f(Room room,
				List<String> participantIds) {
			updateParticipants(room);

		}

	};

	/**
	 * Room results, named by their log lines as created, joined, left and connected. A non-zero
	 * status in a, b and c shows the game-problem dialog and stops. The String overload notifies
	 * onDisconnected whatever its code.
	 */
	private i roomUpdateListener = new i() {

		@Override
		public void a(int statusCode, Room room) {
			Log.d(tag, "onRoomCreated(" + statusCode + ", " + room + ")");
			if (statusCode != 0) {
				Log.e(tag, "*** Error: onRoomCreated, status " + statusCode);
				showGameProblem();
				return;
			}

			// Saved before the waiting room opens. b does not set it and leaves that to
			// roomStatusListener.c.
			roomId = room.b();

			showWaitingRoom(room);
		}

		@Override
		public void b(int statusCode, Room room) {
			Log.d(tag, "onJoinedRoom(" + statusCode + ", " + room + ")");
			if (statusCode != 0) {
				Log.e(tag, "*** Error: onRoomConnected, status " + statusCode);
				showGameProblem();
				return;
			}

			showWaitingRoom(room);
		}

		@Override
		public void a(int statusCode, String roomId) {
			Log.d(tag, "onLeftRoom, code " + statusCode);

			Log.d(tag, "Listener 5: ");

			if (listener != null) {
				listener.onDisconnected();
			}
		}

		@Override
		public void c(int statusCode, Room room) {
			Log.d(tag, "onRoomConnected(" + statusCode + ", " + room + ")");
			if (statusCode != 0) {
				Log.e(tag, "*** Error: onRoomConnected, status " + statusCode);
				showGameProblem();
				return;
			}

			updateParticipants(room);
		}

	};

	/**
	 * Tracks one pending invitation. A new one overwrites invitationId and is passed to
	 * onInvitationReceived. A removal clears it and sends onRoomCancelled only when the removed id
	 * equals the stored one.
	 */
	private com.google.android.gms.games.multiplayer.c invitationListener = new com.google.android.gms.games.multiplayer.c() {

		@Override
		public void a(Invitation invitation) {
			invitationId = invitation.c();

			Log.d(tag, "Listener 10: ");

			if (listener != null) {
				listener.onInvitationReceived(invitation);
			}

		}

		@Override
		public void a(String invitationIdRemoved) {
			if (invitationId != null) {

				if (invitationId.equals(invitationIdRemoved)) {
					invitationId = null;

					Log.d(tag, "Listener 11: ");

					if (listener != null) {
						listener.onRoomCancelled();
					}
				}

			}
		}

	};

	/**
	 * The account check is a reference comparison, so the clients and the player lookup are
	 * rebuilt only when a different account object arrives. Listener registration, the
	 * activation-hint lookup and the final onDisconnected notification run on every call.
	 */
	private void onConnected(GoogleSignInAccount googleSignInAccount) {
		Log.d(tag, "onConnected(): connected to Google APIs");
		if (account != googleSignInAccount) {

			account = googleSignInAccount;

			realTimeClient = Games.b(
					appContext, googleSignInAccount);
			invitationsClient = Games.a(appContext,
					googleSignInAccount);

			// playerId is set only when this lookup succeeds; until then roomStatusListener.c
			// passes null.
			Games
					.c(appContext, googleSignInAccount)
					.a()
					.addOnSuccessListener(new OnSuccessListener<Player>() {
						@Override
						public void onSuccess(Player player) {
							playerId = player.b();
						}
					});
		}

		invitationsClient.a(invitationListener);

		Games
				.d(appContext, googleSignInAccount)
				.a().addOnSuccessListener(new OnSuccessListener<Bundle>() {
					@Override
					public void onSuccess(Bundle hint) {
						// An invitation carried in the hint is accepted at once, which sends
						// onBusy and joins the room.
						if (hint != null) {
							Invitation invitation = (Invitation) hint
									.getParcelable("invitation");

							if (invitation != null
									&& invitation.c() != null) {
								Log.d(tag,
										"onConnected: connection hint has a room invite!");
								
								acceptInvitation(invitation.c());
							}
						}
					}
				}).addOnFailureListener(createFailureListener("There was a problem getting the activation hint!"));
		
				
				Log.d(tag, "Listener 2: ");

		if (listener != null) {
			listener.onDisconnected();
		}
	}

	/**
	 * Only an ApiException carries a status. Any other exception leaves status 0, which maps to
	 * null and returns without a dialog. Known codes pick a specific string, and other codes
	 * format unexpected_status with e_2.c(status). Example: an ApiException with status 8 shows
	 * status_exception_error filled with message, 8 and the exception, then a newline and
	 * internal_error.
	 */
	private void showError(Exception e, String message) {
		int status = 0;

		if (e instanceof ApiException) {
			status = ((ApiException) e).a();
		}

		String errorString = null;
		switch (status) {
		case 0:
			errorString = null; // not an error
			break;
		case 26506:
			errorString = appContext.getString(R.string.network_error_operation_failed);
			break;
		case 8:
			errorString = appContext.getString(R.string.internal_error);
			break;
		case 26581:
			errorString = appContext
					.getString(R.string.status_multiplayer_error_not_trusted_tester);
			break;
		case 26595:
			errorString = appContext
					.getString(R.string.match_error_already_rematched);
			break;
		case 26591:
			errorString = appContext
					.getString(R.string.match_error_inactive_match);
			break;
		case 26597:
			errorString = appContext
					.getString(R.string.match_error_locally_modified);
			break;
		default:
			errorString = appContext.getString(
					R.string.unexpected_status,
					e_2.c(status));
			break;
		}

		if (errorString == null) {
			return;
		}

		String output = appContext.getString(
				R.string.status_exception_error, message,
				status, e);
		output += "\n" + errorString;
		new AlertDialog.Builder(hostActivity).setTitle("Error").setMessage(output)
				.setNeutralButton(android.R.string.ok, null).show();
	}

	/**
	 * Wraps showError, so each task failure shows a dialog labelled with the given text.
	 */
	private OnFailureListener createFailureListener(
			final String string) {
		return new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				showError(e, string);
			}
		};
	}

	/**
	 * A non-OK result counts as a cancel and notifies onDisconnected. On OK the extras must be
	 * present, and a missing invitation extra does nothing.
	 */
	private void handleInvitationInboxResult(int response, Intent intent) {
		if (response != Activity.RESULT_OK) {
			Log.w(tag, "*** invitation inbox UI cancelled, " + response);
			Log.d(tag, "Listener 17: ");
			if (listener != null) {
				listener.onDisconnected();
			}
			return;
		}

		Log.d(tag, "Invitation inbox UI succeeded.");

		Bundle extras = intent.getExtras();
		Invitation invitation = (Invitation) extras
				.getParcelable("invitation");

		// accept invitation
		if (invitation != null) {
			acceptInvitation(invitation.c());
		}
	}

	private void clearRoomState() {
		participantScores.clear();
		seenIds.clear();
	}

	/**
	 * Drops both clients; roomId, participants and account keep their values.
	 */
	public void onDisconnected() {
		Log.d(tag, "onDisconnected()");

		realTimeClient = null;
		invitationsClient = null;
		Log.d(tag, "Listener 3: ");
		if (listener != null) {
			listener.onDisconnected();
		}
	}

	/**
	 * Sends the flag byte and the low 8 bits of value to every other participant whose b() is 2,
	 * as one unreliable message each. Example: broadcastPair('J', 200) sends 'J', -56, which the
	 * receiver passes to onSingleValue(-56). Needs participants, myId, roomId and realTimeClient
	 * set by a connected room.
	 */
	public void broadcastPair(char serviceFlag, int value) {
		pairBuffer[0] = (byte) serviceFlag;
		pairBuffer[1] = (byte) value;

		Log.d(tag, "BROADCAST VALUE:-------> " + serviceFlag + "/"
				+ value);
		
		for (Participant p : participants) {
			if (p.i().equals(myId)) {
				continue;
			}
			if (p.b() != 2) {

				continue;
			}
		
			realTimeClient.sendUnreliableMessage(pairBuffer, roomId, p.i());
		}
	}

	
	/**
	 * Same loop as broadcastPair, but with two values; with serviceFlag 'V' the receiver calls
	 * onPairValues(value, value1).
	 */
	public void broadcastTriple(char serviceFlag, int value, int value1) {
		tripleBuffer[0] = (byte) serviceFlag;
		tripleBuffer[1] = (byte) value;
		tripleBuffer[2] = (byte) value1;
		
		Log.d(tag, "BROADCAST VALUE:-------> " + serviceFlag + "/"
				+ value + "/"+value1);
		
		for (Participant p : participants) {
			if (p.i().equals(myId)) {
				continue;
			}
			if (p.b() != 2) {

				continue;
			}
		
			realTimeClient.sendUnreliableMessage(tripleBuffer, roomId, p.i());
		}
	}
	
	/**
	 * Four values, each cut to a byte after the flag; with flag 'B' the receiver calls
	 * onQuadValues in the same order. Only the first two values appear in the log.
	 */
	public void broadcastQuint(char serviceFlag, int values1, int values2,
			int values3, int values4) {
		quintBuffer[0] = (byte) serviceFlag;
		
		quintBuffer[1] = (byte) values1;
		quintBuffer[2] = (byte) values2;
		quintBuffer[3] = (byte) values3;
		quintBuffer[4] = (byte) values4;
		
		Log.d(tag, "BROADCAST VALUE:-------> " + serviceFlag + "/"
				+ values1 + "/"+values2);
		
		for (Participant p : participants) {
			if (p.i().equals(myId)) {
				continue;
			}
			if (p.b() != 2) {

				continue;
			}
		
			realTimeClient.sendUnreliableMessage(quintBuffer, roomId, p.i());
		}
	}
	

	/**
	 * Request code 9001 matches signIn. A failed sign-in clears the clients, notifies
	 * onDisconnected and shows the exception text, or signin_other_error when that text is empty.
	 * Waiting-room results other than OK, left-room and canceled are ignored.
	 */
	public void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		if (requestCode == 9001) {
			// Called from the sign-in flow
			Task<GoogleSignInAccount> task = GoogleSignIn
					.getSignedInAccountFromIntent(intent);
			try {
				GoogleSignInAccount signInAcct = task
						.getResult(ApiException.class);
				onConnected(signInAcct);
			} catch (ApiException apiException) {
				String message = apiException.getMessage();
				if (message == null || message.isEmpty()) {
					message = appContext.getString(R.string.signin_other_error);
				}

				onDisconnected();

				new AlertDialog.Builder(hostActivity)
						.setMessage(message)
						.setNeutralButton(android.R.string.ok, null).show();
			}
		} else if (requestCode == RC_SELECT_PLAYERS) {
			// Called from the select players flow
			handleSelectPlayersResult(responseCode, intent);
		} else if (requestCode == RC_INVITATION_INBOX) {
			// Called from the invitation inbox flow
			handleInvitationInboxResult(responseCode, intent);
		} else if (requestCode == RC_WAITING_ROOM) {
			// Called from the waiting room UI
			if (responseCode == Activity.RESULT_OK) {
				// Start the game!
				Log.d(tag, "Starting game (waiting room returned OK).");
				Log.d(tag, "Listener 14: ");
				if (listener != null) {
					listener.onGameStarted();
				}

			} else if (responseCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) {
				// Player indicated that they want to leave the room
				leaveRoom();
			} else if (responseCode == Activity.RESULT_CANCELED) {
				// Dialog was cancelled (user pressed back key, for instance).
				// This means leaving the room too.
				leaveRoom();
			}
		}
	}

	// Handle the result of the "Select players UI". We react by creating a
	// room with those players.
	private void handleSelectPlayersResult(int response, Intent intent) {
		if (response != Activity.RESULT_OK) {
			Log.w(tag, "*** select players UI cancelled, " + response);

			Log.d(tag, "Listener 15: ");
			if (listener != null) {
				listener.onDisconnected();
			}
			return;
		}

		Log.d(tag, "Select players UI succeeded.");

		// get the invitee list
		ArrayList<String> invitees = intent
				.getStringArrayListExtra("players");
		Log.d(tag, "Invitee count: " + invitees.size());

		// get the automatch criteria
		int minAutoMatchPlayers = intent.getIntExtra(
				"min_automatch_players", 0);
		int maxAutoMatchPlayers = intent.getIntExtra(
				"max_automatch_players", 0);

		// build the automatch criteria, if any
		Bundle autoMatchCriteria = null;
		// Automatch slots are requested only when either bound is positive. With both extras
		// absent (0 and 0), the room is built from the invitees alone.
		if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
			autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers,
					maxAutoMatchPlayers, 0);
			Log.d(tag, "Automatch criteria: " + autoMatchCriteria);
		}

		Log.d(tag, "Creating room...");
		// create the room
		Log.d(tag, "Listener 16: ");

		if (listener != null) {
			listener.onBusy();
		}

		clearRoomState();

		// Uses the same message and status listeners as quickMatch and acceptInvitation, so all
		// three room paths share the dispatch above.
		RoomConfig roomConfig = RoomConfig.a(roomUpdateListener)
				.addPlayersToInvite(invitees).setOnMessageReceivedListener(messageListener).a(roomStatusListener)
				.setAutoMatchCriteria(autoMatchCriteria).build();
		currentRoom = roomConfig;
		// realTimeClient must be non-null, which requires a prior onConnected.
		realTimeClient.a(roomConfig);


		Log.d(tag, "Room created, waiting for it to be ready...");
	}

	/**
	 * A null room keeps the previous list; the listener gets onRoomUpdated only once a list
	 * exists.
	 */
	void updateParticipants(Room room) {
		if (room != null) {
			participants = room.i();

		}
		if (participants != null) {
			Log.d(tag, "Listener 6: ");

			if (listener != null) {
				listener.onRoomUpdated();
			}
		}
	}

	public void setListener(RoomListener listener) {
		this.listener = listener;
	}

	/**
	 * Replaces currentRoom and clears per-room state before joining. The join success only logs,
	 * and later progress comes through roomUpdateListener and roomStatusListener.
	 */
	void acceptInvitation(String invitationId) {
		currentRoom = RoomConfig
				.a(roomUpdateListener).setInvitationIdToAccept(invitationId)
				.setOnMessageReceivedListener(messageListener).a(roomStatusListener).build();

		Log.d(tag, "Accepting invitation: " + invitationId);

		Log.d(tag, "Listener 12: ");

		if (listener != null) {
			listener.onBusy();
		}

		clearRoomState();
		realTimeClient.b(currentRoom)
				.addOnSuccessListener(new OnSuccessListener<Void>() {
					@Override
					public void onSuccess(Void aVoid) {
						Log.d(tag, "Room Joined Successfully!");
					}
				});
	}

	/**
	 * Shows the game_problem dialog, then notifies onDisconnected. Called for each non-zero room
	 * status and from roomStatusListener.d.
	 */
	void showGameProblem() {
		Dialog dialog = DialogFactory.create(hostActivity,appContext.getString(R.string.game_problem));
		dialog.show();
		Log.d(tag, "Listener 4: ");
		if (listener != null) {
			listener.onDisconnected();
		}
	}

	/**
	 * The screen's result returns through onActivityResult with RC_WAITING_ROOM. There OK starts
	 * the game, and left-room or canceled calls leaveRoom.
	 */
	void showWaitingRoom(Room room) {
		realTimeClient.getWaitingRoomIntent(room,
				Integer.MAX_VALUE).addOnSuccessListener(new OnSuccessListener<Intent>() {
			@Override
			public void onSuccess(Intent intent) {
				hostActivity.startActivityForResult(intent,
						RC_WAITING_ROOM);
			}
		}).addOnFailureListener(createFailureListener("There was a problem getting the waiting room!"));
	}

	/**
	 * Always sends onLeaveRequested first. With a room id, it asks the client to leave and reports
	 * onBusy, and roomId and currentRoom are cleared when the task completes, whether it succeeds
	 * or fails. Without one, it reports onDisconnected at once.
	 */
	public void leaveRoom() {
		Log.d(tag, "Leaving room.");
		Log.d(tag, "Listener 7: ");

		if (listener != null) {
			listener.onLeaveRequested();
		}

		if (roomId != null) {
			realTimeClient
					.leave(currentRoom, roomId)
					.addOnCompleteListener(new OnCompleteListener<Void>() {
						@Override
						public void onComplete(
								Task<Void> task) {
							roomId = null;
							currentRoom = null;
						}
					});
			Log.d(tag, "Listener 8: ");
			if (listener != null) {
				listener.onBusy();
			}
		} else {
			Log.d(tag, "Listener 9: ");
			if (listener != null) {
				listener.onDisconnected();
			}
		}
	}

	/**
	 * The account comes back through onActivityResult under request code 9001.
	 */
	public void signIn() {
		hostActivity
				.startActivityForResult(signInClient.a(), 9001);
	}

	/**
	 * The Activity-scoped completion listener is dropped if hostActivity stops before the task
	 * finishes.
	 */
	public void signInSilently() {
		Log.d(tag, "signInSilently()");

		signInClient
				.b()
				.addOnCompleteListener(hostActivity,
						new OnCompleteListener<GoogleSignInAccount>() {
							@Override
							public void onComplete(
									Task<GoogleSignInAccount> task) {
								// Success hands the account to onConnected; failure clears the
								// clients and notifies onDisconnected.
								if (task.b()) {
									Log.d(tag,
											"signInSilently(): success");
									onConnected(task
											.c());
								} else {
									Log.d(tag,
											"signInSilently(): failure",
											task.d());
									Log.d(tag,
											"signInSilently(): failure"
													+ task.d()
															.getMessage());
									onDisconnected();
								}
							}
						});
	}

	/**
	 * onDisconnected runs after either outcome, so the clients are dropped even when sign-out
	 * fails. A failure also shows showError's dialog when its status is non-zero.
	 */
	public void signOut() {
		Log.d(tag, "signOut()");
		signInClient
				.c()
				.addOnCompleteListener(hostActivity,
						new OnCompleteListener<Void>() {
							@Override
							public void onComplete(
									Task<Void> task) {
								if (task.b()) {
									Log.d(tag,
											"signOut(): success");
								} else {
									showError(
											task.d(),
											"signOut() failed!");
								}

								onDisconnected();
							}
						});
	}

	/**
	 * This and unregisterInvitations do nothing before onConnected or after onDisconnected, while
	 * invitationsClient is null.
	 */
	public void registerInvitations() {

		if (invitationsClient != null) {
			invitationsClient.a(invitationListener);
		}
	}

	public void unregisterInvitations() {

		if (invitationsClient != null) {
			invitationsClient.b(invitationListener);
		}
	}

	/**
	 * Opens the opponent picker for one to three opponents. The choice returns through
	 * onActivityResult as RC_SELECT_PLAYERS and becomes a room in handleSelectPlayersResult.
	 */
	public void selectOpponents() {

		realTimeClient
				.getSelectOpponentsIntent(1, 3)
				.addOnSuccessListener(new OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) {
						hostActivity.startActivityForResult(
								intent, RC_SELECT_PLAYERS);
					}
				}).addOnFailureListener(createFailureListener("There was a problem selecting opponents."));
	}

	/**
	 * The result returns under RC_INVITATION_INBOX and is handled by handleInvitationInboxResult.
	 */
	public void showInvitationInbox() {
		invitationsClient
				.a()
				.addOnSuccessListener(new OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) {
						hostActivity.startActivityForResult(
								intent, RC_INVITATION_INBOX);
					}
				}).addOnFailureListener(createFailureListener("There was a problem getting the inbox."));
	}

	/**
	 * invitationId is cleared after the join starts, so a second call passes null unless another
	 * invitation has arrived.
	 */
	public void acceptPendingInvitation() {
		acceptInvitation(invitationId);
		invitationId = null;
	}

	/**
	 * Automatches exactly one opponent with no exclusion mask and adds no invitees; progress then
	 * comes through roomUpdateListener.
	 */
	public void quickMatch() {
		Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(1, 1, 0);

		Log.d(tag, "Listener 13: ");

		if (listener != null) {
			listener.onBusy();
		}

		clearRoomState();

		RoomConfig roomConfig = RoomConfig.a(roomUpdateListener)
				.setOnMessageReceivedListener(messageListener).a(roomStatusListener)
				.setAutoMatchCriteria(autoMatchCriteria).build();
		currentRoom = roomConfig;
		realTimeClient.a(roomConfig);
	}

	/**
	 * Null before onConnected and after onDisconnected.
	 */
	public RealTimeMultiplayerClient getRealTimeClient() {
		return realTimeClient;
	}

	/**
	 * Latest invitation id, or null after its removal or after acceptPendingInvitation.
	 */
	public String getInvitationId() {
		return invitationId;
	}

}
