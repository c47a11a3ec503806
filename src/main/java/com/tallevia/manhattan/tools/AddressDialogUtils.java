/*
 * Builds three address-picker dialogs for AddAddressActivity, one each for province, city and
 * district, and fills them from a bundled XML asset. The constructor inflates the dialogs, then
 * parses province_data.xml with AddressXmlHandler into Province, City and District beans. It
 * flattens these into a list of province names and two maps, province name to city names and city
 * name to district names. Callers show the provinces, then call showCities with the picked
 * province and showDistricts with the picked city; each call puts a new AddressPickerAdapter over
 * a copy of the matching list.
 */
package com.tallevia.manhattan.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.AddAddressActivity;
import com.tallevia.manhattan.adapter.AddressPickerAdapter;
import com.tallevia.manhattan.bean.address.City;
import com.tallevia.manhattan.bean.address.District;
import com.tallevia.manhattan.bean.address.Province;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AddressDialogUtils {
    private Context context;
    /**
     * The same context cast to AddAddressActivity, so any other context makes the constructor
     * throw ClassCastException; it supplies dpToPx for the dialog width.
     */
    private AddAddressActivity activity;
    /**
     * Set by getInstance; showProvinceDialog, showCityDialog and showDistrictDialog act on this
     * latest instance, not necessarily on the object they are called on.
     */
    private static AddressDialogUtils instance;
    private LayoutInflater inflater;

    public enum AddressType {PROVINCE, CITY, DISTRICT};

    private View provinceDialogView;
    private View cityDialogView;
    private View districtDialogView;
    private Dialog provinceDialog;
    private Dialog cityDialog;
    private Dialog districtDialog;

    private ListView provinceList;
    private ListView cityList;
    private ListView districtList;

    /**
     * Holds only the adapter from the most recent show call.
     */
    private AddressPickerAdapter addressAdapter;

    //省列表数据源
    private List<String> provinceNames = new ArrayList<>();
    //市列表数据源
    private Map<String, List<String>> cityMap = new HashMap<>();
    //县列表数据源
    private Map<String, List<String>> districtMap = new HashMap<>();

    /**
     * Each call parses the XML and inflates the dialogs again, then replaces the static instance;
     * nothing is cached between calls.
     */
    public static AddressDialogUtils getInstance(Context context) {
        instance = new AddressDialogUtils(context);
        return instance;
    }

    private AddressDialogUtils(Context context) {
        this.context = context;
        activity = (AddAddressActivity) this.context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initDialogs();
        loadAddressData();
    }

    public void showProvinceDialog() {
        instance.provinceDialog.show();
    }

    public void showCityDialog() {
        instance.cityDialog.show();
    }

    public void showDistrictDialog() {
        instance.districtDialog.show();
    }

    /**
     * The province list view always shows every loaded province name, and the adapter also gets
     * the province dialog and the PROVINCE level.
     */
    public void showProvinces() {
        addressAdapter = new AddressPickerAdapter(context,
                                                    provinceNames, provinceDialog, AddressType
                                                                                           .PROVINCE);
        provinceList.setAdapter(addressAdapter);
    }

    public void showCities(String provinceName) {
        List<String> cityNames = new ArrayList<>();
        // An unknown province gives an empty list rather than null, and the names are copied, so
        // the adapter never holds the map's own list.
        if (cityMap.containsKey(provinceName)) {
            cityNames.addAll(cityMap.get(provinceName));
        }
        addressAdapter = new AddressPickerAdapter(context,
                                                    cityNames, cityDialog, AddressType.CITY);
        cityList.setAdapter(addressAdapter);
    }

    public void showDistricts(String cityName) {
        List<String> districtNames = new ArrayList<>();
        if (districtMap.containsKey(cityName)) {
            districtNames.addAll(districtMap.get(cityName));
        }
        addressAdapter = new AddressPickerAdapter(context,
                                                    districtNames, districtDialog, AddressType
                                                                                           .DISTRICT);
        districtList.setAdapter(addressAdapter);

        // Unlike showCities, this opens its own dialog, but only when the city has districts; a
        // city with none leaves the district dialog closed.
        if (CollectionUtils.isNotEmpty(districtNames)) {
            showDistrictDialog();
        }
    }

    /**
     * All three dialogs inflate the same dialog_address layout and differ only in title. Each is
     * 256 dp wide, and each is dismissed by a touch outside it or by the layout's top and bottom
     * views.
     */
    private void initDialogs() {
        //省
        provinceDialog = new Dialog(context, R.style.dialog);
        provinceDialog.setCanceledOnTouchOutside(true);
        provinceDialogView = inflater.inflate(R.layout.dialog_address, null);
        provinceDialog.setContentView(provinceDialogView,
                                             new ViewGroup.LayoutParams(activity.dpToPx(256), ViewGroup.LayoutParams.WRAP_CONTENT));
        provinceList = (ListView) provinceDialogView.findViewById(R.id.lv_dialog_address_list);
        TextView title = (TextView) provinceDialogView.findViewById(R.id.tv_dialog_title);
        title.setText("省份");
        provinceDialogView.findViewById(R.id.v_address_dialog_top).setOnClickListener(new View
                .OnClickListener() {
            @Override public void onClick(View v) {
                provinceDialog.dismiss();
            }
        });
        provinceDialogView.findViewById(R.id.v_address_dialog_bottom).setOnClickListener(new View
                .OnClickListener() {
            @Override public void onClick(View v) {
                provinceDialog.dismiss();
            }
        });

        //市
        cityDialog = new Dialog(context, R.style.dialog);
        cityDialog.setCanceledOnTouchOutside(true);
        cityDialogView = inflater.inflate(R.layout.dialog_address, null);
        cityDialog.setContentView(cityDialogView,
                                         new ViewGroup.LayoutParams(activity.dpToPx(256), ViewGroup.LayoutParams.WRAP_CONTENT));
        cityList = (ListView) cityDialogView.findViewById(R.id.lv_dialog_address_list);
        TextView cityTitle = (TextView) cityDialogView.findViewById(R.id.tv_dialog_title);
        cityTitle.setText("城市");
        cityDialogView.findViewById(R.id.v_address_dialog_top).setOnClickListener(new View
                .OnClickListener() {
            @Override public void onClick(View v) {
                cityDialog.dismiss();
            }
        });
        cityDialogView.findViewById(R.id.v_address_dialog_bottom).setOnClickListener(new View
                .OnClickListener() {
            @Override public void onClick(View v) {
                cityDialog.dismiss();
            }
        });

        //区
        districtDialog = new Dialog(context, R.style.dialog);
        districtDialog.setCanceledOnTouchOutside(true);
        districtDialogView = inflater.inflate(R.layout.dialog_address, null);
        districtDialog.setContentView(districtDialogView,
                                             new ViewGroup.LayoutParams(activity.dpToPx(256), ViewGroup.LayoutParams.WRAP_CONTENT));
        districtList = (ListView) districtDialogView.findViewById(R.id.lv_dialog_address_list);
        TextView districtTitle = (TextView) districtDialogView.findViewById(R.id.tv_dialog_title);
        districtTitle.setText("县/区");
        districtDialogView.findViewById(R.id.v_address_dialog_top).setOnClickListener(new View
                .OnClickListener() {
            @Override public void onClick(View v) {
                districtDialog.dismiss();
            }
        });
        districtDialogView.findViewById(R.id.v_address_dialog_bottom).setOnClickListener(new View
                .OnClickListener() {
            @Override public void onClick(View v) {
                districtDialog.dismiss();
            }
        });
    }

    //加载省市县数据
    private void loadAddressData() {
        try {
            // Parsing runs on the calling thread during construction, so the whole asset is read
            // before any dialog can be shown.
            InputStream is = context.getAssets().open("province_data.xml");
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            AddressXmlHandler handler = new AddressXmlHandler();
            parser.parse(is, handler);
            is.close();
            List<Province> provinceList = handler.getProvinces();
            int province_size = provinceList.size();
            // Provinces are walked in file order, so provinceNames and every city list keep the
            // XML order.
            for (int i = 0; i < province_size; i++) {
                List<City> cities = provinceList.get(i).getCitylist();
                provinceNames.add(provinceList.get(i).getName());
                List<String> cityNames = new ArrayList<String>();
                int city_size = cities.size();
                for (int j = 0; j < city_size; j++) {
                    List<District> dists = cities.get(j).getDistrictlist();
                    cityNames.add(cities.get(j).getName());
                    List<String> distNames = new ArrayList<String>();
                    int dis_size = dists.size();
                    for (int k = 0; k < dis_size; k++) {
                        // Each district is copied into a new District by name, and only the name
                        // is kept.
                        District mDistrict = new District(dists.get(k).getName());
                        String distName = mDistrict.getName();
                        distNames.add(distName);
                    }
                    // cityNames.get(j) is the city added just above, because both lists grow in
                    // step.
                    districtMap.put(cityNames.get(j), distNames);
                }
                cityMap.put(provinceList.get(i).getName(), cityNames);
            }
        } catch (IOException e) {
            // Read and parse errors are only printed; the lists and maps keep whatever was loaded,
            // possibly nothing.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析省市县3级联动的XML数据
     */
    public class AddressXmlHandler extends DefaultHandler {
        /**
         * Filled as elements close; the handler tracks one current province, city and district and
         * attaches each to its parent on its end tag.
         */
        private List<Province> provinces = new ArrayList<>();

        public List<Province> getProvinces() {
            return provinces;
        }

        /**
         * These start as empty beans, so the fields are not null before the first start tag.
         */
        Province currentProvince = new Province();
        City currentCity = new City();
        District currentDistrict = new District();

        @Override public void startDocument() throws SAXException {
            super.startDocument();
        }

        @Override public void startElement(String uri, String localName, String qName,
                                           Attributes attributes) throws SAXException {
            if (qName.equals("province")) {
                currentProvince = new Province();
                // The name is read from the element's first attribute by position, not by
                // attribute name, so each element must list its name first.
                currentProvince.setName(attributes.getValue(0));
                currentProvince.setCitylist(new ArrayList<City>());
            } else if (qName.equals("city")) {
                currentCity = new City();
                currentCity.setName(attributes.getValue(0));
                currentCity.setDistrictlist(new ArrayList<District>());
            } else if (qName.equals("district")) {
                currentDistrict = new District();
                currentDistrict.setName(attributes.getValue(0));
            }
        }

        /**
         * Text content is ignored; all the data comes from attributes.
         */
        @Override public void characters(char[] ch, int start, int length) throws SAXException {
            super.characters(ch, start, length);
        }

        @Override public void endElement(String uri, String localName, String qName)
                throws SAXException {
            if (qName.equals("district")) {
                // A district joins the city open at that moment, a city joins its province, and a
                // province joins the result list, so the XML nesting decides the tree.
                currentCity.getDistrictlist().add(currentDistrict);
            } else if (qName.equals("city")) {
                currentProvince.getCitylist().add(currentCity);
            } else if (qName.equals("province")) {
                provinces.add(currentProvince);
            }
        }
    }
}
