package com.iab.omid.library.nativo.walking;

/** The owner of the walking tasks (a.b); the tasks keep it as their b_2. */
public class b implements com.iab.omid.library.nativo.walking.a.b.b_2 {
}
