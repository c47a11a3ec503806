/*
 * Holds one strategy entry with its list of hot goods and lets it pass through an Android Parcel.
 * writeToParcel writes the fields in a fixed order. The CREATOR builds a new instance through the
 * private Parcel constructor, which calls readFromParcel to read the fields back in that same
 * order. The other fields are plain strings and an int, filled through the constructors or the
 * setters.
 */
package com.tallevia.manhattan.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StrategyResponse implements Parcelable {

    /**
     * Leaves id at 0 and every other field null.
     */
    public StrategyResponse() {

    }

    /**
     * Stores hotVos as given, without copying it.
     */
    public StrategyResponse(int id, String eventName, String typeCode, String typeName,
            String description, String eventImages, String eventDetailImages,
            List<HotGoodsResponse> hotVos) {
        super();
        this.id = id;
        this.eventName = eventName;
        this.typeCode = typeCode;
        this.typeName = typeName;
        this.description = description;
        this.eventImages = eventImages;
        this.eventDetailImages = eventDetailImages;
        this.hotVos = hotVos;
    }

    private int id;
    private String eventName;
    private String typeCode;
    private String typeName;
    private String description;
    private String eventImages;
    private String eventDetailImages;
    private List<HotGoodsResponse> hotVos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEventImages() {
        return eventImages;
    }

    public void setEventImages(String eventImages) {
        this.eventImages = eventImages;
    }

    public String getEventDetailImages() {
        return eventDetailImages;
    }

    public void setEventDetailImages(String eventDetailImages) {
        this.eventDetailImages = eventDetailImages;
    }

    public List<HotGoodsResponse> getHotVos() {
        return hotVos;
    }

    public void setHotVos(List<HotGoodsResponse> hotVos) {
        this.hotVos = hotVos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the int id first, then the six strings, then the list. readFromParcel must read in
     * the same sequence, or every later field is read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(eventName);
        dest.writeString(typeCode);
        dest.writeString(typeName);
        dest.writeString(description);
        dest.writeString(eventImages);
        dest.writeString(eventDetailImages);
        // Each HotGoodsResponse element goes through Parcel.writeValue, which throws a
        // RuntimeException for element types it cannot write. A null list is written as length -1
        // and reads back as null.
        dest.writeList(hotVos);
    }

    private void readFromParcel(Parcel src) {
        id = src.readInt();
        eventName = src.readString();
        typeCode = src.readString();
        typeName = src.readString();
        description = src.readString();
        eventImages = src.readString();
        eventDetailImages = src.readString();
        // HotGoodsResponse's class loader lets the Parcel find the elements' class when it
        // rebuilds them.
        hotVos = src.readArrayList(HotGoodsResponse.class.getClassLoader());
    }

    public static final Creator<StrategyResponse> CREATOR = new Creator<StrategyResponse>() {

        @Override
        public StrategyResponse createFromParcel(Parcel source) {
            return new StrategyResponse(source);
        }

        @Override
        public StrategyResponse[] newArray(int size) {
            return new StrategyResponse[size];
        }
    };

    /**
     * Private, so outside code can rebuild instances only through CREATOR.
     */
    private StrategyResponse(Parcel src) {
        readFromParcel(src);
    }
}
