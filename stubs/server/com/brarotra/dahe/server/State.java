package com.brarotra.dahe.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in office server: its whole in-memory state, loaded from seed.json (on the class path,
 * next to this class) each time the server is reset. Each area keeps its data in its own seed
 * section, reached through {@link #data}.
 */
public class State {
    public static final Type ROWS = new TypeToken<List<Map<String, String>>>() {}.getType();
    public static final Type MAP = new TypeToken<Map<String, String>>() {}.getType();
    private static final Type USERS = new TypeToken<List<User>>() {}.getType();
    private static final Type DEPARTMENTS = new TypeToken<List<Department>>() {}.getType();

    /** A company, department or sub-department; parent "" for the root, type "3" for the top levels. */
    public static class Department {
        public String id, name, parent, type;
    }

    private final Gson gson = new Gson();
    private final JsonObject seed;
    private final Map<String, Object> areas = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastId = 1000;

    State() {
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            Map<String, String> seedFiles = data("files", MAP);
            for (Map.Entry<String, String> f : seedFiles.entrySet()) {
                try (InputStream file = State.class.getResourceAsStream(f.getValue())) {
                    putFile(f.getKey(), file.readAllBytes());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * An area's mutable data: seed section {@code key} parsed into {@code type} on first use after
     * a reset, then the same object until the next reset (null when the seed has no such section).
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T data(String key, Type type) {
        return (T) areas.computeIfAbsent(key, k -> gson.fromJson(seed.get(k), type));
    }

    /** A fresh id for a new record, unique across the state. */
    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    public List<User> users() {
        return data("users", USERS);
    }

    /** The user with this account or mobile, or null. */
    public User user(String accountOrMobile) {
        for (User u : users()) {
            if (u.account.equals(accountOrMobile) || u.mobile.equals(accountOrMobile)) return u;
        }
        return null;
    }

    public User userById(String id) {
        for (User u : users()) {
            if (u.id.equals(id)) return u;
        }
        return null;
    }

    public List<Department> departments() {
        return data("departments", DEPARTMENTS);
    }

    public Department department(String id) {
        for (Department d : departments()) {
            if (d.id.equals(id)) return d;
        }
        return null;
    }

    /** Starts a session for the user and ends the ones it had before (the old device gets "9999"). */
    public synchronized String login(User user) {
        tokens.values().removeIf(u -> u == user);
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, user);
        return token;
    }

    /** The user of this session, or null. */
    public synchronized User userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public synchronized void logout(String token) {
        if (token != null) tokens.remove(token);
    }

    /** "Sends" a new 6-digit code to the mobile: no SMS gateway can be had, so it is printed. */
    public synchronized String sendSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        System.out.println("[office server] SMS to " + mobile + ": code " + code);
        return code;
    }

    /** The last code sent to the mobile and not used yet, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Uses up the mobile's code when it matches. */
    public synchronized boolean useSmsCode(String mobile, String code) {
        return code != null && smsCodes.remove(mobile, code);
    }

    /** Stores a file, served by GET at {@code /<path>} (e.g. "OA/upload/avatar/7.jpg"). */
    public synchronized void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }
}
