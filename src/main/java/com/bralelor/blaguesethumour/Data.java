package com.bralelor.blaguesethumour;

/**
 * One joke row: its id, its text and its category. Id -1 marks an ad row in the lists.
 */
public class Data {
    private int id;
    private String joke;
    private String cat;

    public Data(int id, String joke, String cat) {
        this.id = id;
        this.joke = joke;
        this.cat = cat;
    }

    public int getId() {
        return id;
    }

    public String getJoke() {
        return joke;
    }

    public String getCat() {
        return cat;
    }
}
