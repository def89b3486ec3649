/*
 * Shows a two-column grid of link tiles for one category, chosen by the title passed in the
 * starting intent, and opens a tapped tile's address in a Custom Tab. onCreate connects a
 * RecyclerView to a SiteAdapter backed by siteList. It then calls one of six fill methods, which
 * append hard-coded Site entries to that same list the adapter already holds. The adapter reports
 * taps back through the SiteListener callback onSiteClicked, which this activity implements. On
 * each start the activity checks four storage and location permissions, asks for any that are
 * missing, and keeps a flag in private shared preferences so that a later start with permissions
 * still missing also opens the app's system settings page. After the permission check it makes a
 * folder on external storage.
 */
package com.zennotec.railwayticketbooking;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.zennotec.railwayticketbooking.adapter.SiteAdapter;
import com.zennotec.railwayticketbooking.model.Site;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own SiteListener, so the adapter built in onCreate gets this activity as the
 * receiver of tile taps and no separate listener object is needed.
 */
public class OptionsActivity extends AppCompatActivity implements SiteAdapter.SiteListener {
    /**
     * Request code sent with the app-details settings launch in onStart; it differs from
     * STORAGE_PERMISSION_CODE so the two kinds of request are never confused.
     */
    private static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * Request code for the runtime permission prompt; onRequestPermissionsResult acts only when a
     * result comes back carrying this value.
     */
    private static final int STORAGE_PERMISSION_CODE = 100;
    /**
     * Backing list shared with siteAdapter; the fill methods append to it in place, so it must
     * remain the same instance the adapter was constructed with or new entries would never reach
     * the grid.
     */
    private List<Site> siteList;
    private SiteAdapter siteAdapter;
    private RecyclerView contentRecyclerView;
    /**
     * Order matters: onStart checks each of the four entries by fixed index, and index 0 (read
     * storage) doubles as the shared-preference key for the asked-before flag, so adding or
     * reordering entries requires updating those checks too.
     */
    private String[] permissionRequired = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Private preference file that remembers whether the permission prompt has already been shown,
     * stored as a boolean under the name of permissionRequired[0].
     */
    private SharedPreferences permissionStatus;
    /**
     * Set to true when onStart sends the user to the system settings page.
     */
    private boolean sentToSettings = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        Intent intent = getIntent();
        // The title extra both labels the action bar and picks which list is loaded further down,
        // so the launching intent must supply it and it should match one of the six labels tested
        // below.
        String title = intent.getStringExtra("title");
        getSupportActionBar().setTitle(title);
        // Shows the Up arrow; its tap arrives in onOptionsItemSelected as android.R.id.home, which
        // closes this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        contentRecyclerView = findViewById(R.id.options_content_recycler_view);
        siteList = new ArrayList<>();
        // The adapter receives the list while it is still empty; entries appended later become
        // visible once the adapter is told the data changed.
        siteAdapter = new SiteAdapter(this, siteList, this);
        // Two columns per row: for example the ten cab entries fill five rows, and the nineteen
        // flight entries fill ten rows with a single tile on the last row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(OptionsActivity.this, 2);
        contentRecyclerView.setLayoutManager(gridLayoutManager);
        contentRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adding both a vertical and a horizontal divider draws lines between rows and between
        // columns, so every tile in the grid gets boxed on its sides.
        contentRecyclerView.addItemDecoration(new DividerItemDecoration(OptionsActivity.this, LinearLayoutManager.VERTICAL));
        contentRecyclerView.addItemDecoration(new DividerItemDecoration(OptionsActivity.this, LinearLayoutManager.HORIZONTAL));
        contentRecyclerView.setAdapter(siteAdapter);
        // MODE_PRIVATE keeps this preference file readable only by this app; the same file is read
        // and written again on every onStart.
        permissionStatus = getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
        // Matching ignores case, so a title of "cabs" selects the same list as "Cabs"; a title
        // matching none of the six labels leaves the list and therefore the grid empty.
        if (title.equalsIgnoreCase("IRCTC Services")) {
            addIrctcServices();
        } else if (title.equalsIgnoreCase("All Railway Apps")) {
            addAllRailway();
        } else if (title.equalsIgnoreCase("Hotel/Trip")) {
            addTravel();
        } else if (title.equalsIgnoreCase("Food Order")) {
            addFood();
        } else if (title.equalsIgnoreCase("Flights")) {
            addFlight();
        } else if (title.equalsIgnoreCase("Cabs")) {
            addCabs();
        }
    }

    /**
     * Appends ten cab and ride entries in display order, each with a drawable icon, a label and an
     * address, then notifies the adapter once so the grid redraws for the whole batch instead of
     * once per item.
     */
    private void addCabs() {
        Site site1 = new Site();
        site1.setIcon(R.drawable.ic_ola);
        site1.setTitle("OLA");
        site1.setUrl("https://www.olacabs.com");
        siteList.add(site1);
        Site site2 = new Site();
        site2.setIcon(R.drawable.ic_uber);
        site2.setTitle("Uber");
        site2.setUrl("https://www.uber.com");
        siteList.add(site2);
        Site site3 = new Site();
        site3.setIcon(R.drawable.ic_meru);
        site3.setTitle("Meru");
        site3.setUrl("https://www.meru.in");
        siteList.add(site3);
        Site site4 = new Site();
        site4.setIcon(R.drawable.blacar);
        site4.setTitle("BlaBla Car");
        site4.setUrl("https://www.m.blablacar.com");
        siteList.add(site4);
        Site site5 = new Site();
        site5.setIcon(R.drawable.ic_mmt);
        site5.setTitle("MakeMyTrip Cabs");
        site5.setUrl("https://www.cabs.makemytrip.com/");
        siteList.add(site5);
        Site site6 = new Site();
        site6.setIcon(R.drawable.ic_goibibo);
        site6.setTitle("Goibibo Cabs");
        site6.setUrl("https://www.goibibo.com/cars/");
        siteList.add(site6);
        Site site7 = new Site();
        site7.setIcon(R.drawable.ic_yatra);
        site7.setTitle("Yatra Cabs");
        site7.setUrl("https://www.yatra.com/pwa/cabs/cabsHome/p2p");
        siteList.add(site7);
        Site site8 = new Site();
        site8.setIcon(R.drawable.ic_redbus);
        site8.setTitle("RedBus");
        site8.setUrl("https://www.redbus.in/");
        siteList.add(site8);
        Site site9 = new Site();
        site9.setIcon(R.drawable.jugnu);
        site9.setTitle("Jugnoo");
        site9.setUrl("https://www.jugnoo.in/");
        siteList.add(site9);
        Site site10 = new Site();
        site10.setIcon(R.drawable.zoomcar);
        site10.setTitle("Zoomcar");
        site10.setUrl("https://www.zoomcar.com/");
        siteList.add(site10);

        // notifyDataSetChanged tells the adapter the entire list may have changed; without it the
        // grid could keep showing the item count it saw before these entries were added.
        siteAdapter.notifyDataSetChanged();
    }

    /**
     * Appends nineteen flight-booking entries; the first four have the same icon, label and
     * address as four entries that addTravel also adds, so those tiles look identical in both
     * categories.
     */
    private void addFlight() {
        Site site1 = new Site();
        site1.setIcon(R.drawable.ic_expedia);
        site1.setTitle("Expedia");
        site1.setUrl("https://www.expedia.co.in");
        siteList.add(site1);
        Site site2 = new Site();
        site2.setIcon(R.drawable.ic_kayak);
        site2.setTitle("Kayak");
        site2.setUrl("https://www.kayak.co.in");
        siteList.add(site2);
        Site site3 = new Site();
        site3.setIcon(R.drawable.ic_bookingcom);
        site3.setTitle("Booking.com");
        site3.setUrl("https://www.booking.com");
        siteList.add(site3);
        Site site4 = new Site();
        site4.setIcon(R.drawable.ic_airbnb);
        site4.setTitle("Airbnb");
        site4.setUrl("https://www.airbnb.com");
        siteList.add(site4);
        Site site5 = new Site();
        site5.setIcon(R.drawable.airindia);
        site5.setTitle("Air India");
        site5.setUrl("https://www.airindia.in");
        siteList.add(site5);
        Site site6 = new Site();
        site6.setIcon(R.drawable.airasia);
        site6.setTitle("Air Asia");
        site6.setUrl("https://www.airasia.com");
        siteList.add(site6);
        Site site7 = new Site();
        site7.setIcon(R.drawable.indigi);
        site7.setTitle("IndiGo");
        site7.setUrl("https://www.goindigo.in");
        siteList.add(site7);
        Site site8 = new Site();
        site8.setIcon(R.drawable.go);
        site8.setTitle("Go Air");
        site8.setUrl("https://www.goair.in");
        siteList.add(site8);
        Site site9 = new Site();
        site9.setIcon(R.drawable.qatar);
        site9.setTitle("Qatar Airways");
        site9.setUrl("https://www.qatarairways.com");
        siteList.add(site9);
        Site site10 = new Site();
        site10.setIcon(R.drawable.vistaraa);
        site10.setTitle("Vistara");
        site10.setUrl("https://www.airvistara.com");
        siteList.add(site10);
        Site site11 = new Site();
        site11.setIcon(R.drawable.ixigoflight);
        site11.setTitle("ixigo flight");
        site11.setUrl("https://www.ixigo.com/flights");
        siteList.add(site11);
        Site site12 = new Site();
        site12.setIcon(R.drawable.happyease);
        site12.setTitle("Happy Easy Go");
        site12.setUrl("https://www.m.happyeasygo.com");
        siteList.add(site12);
        Site site13 = new Site();
        site13.setIcon(R.drawable.americanairlines);
        site13.setTitle("American Airlines");
        site13.setUrl("https://www.aa.com");
        siteList.add(site13);
        Site site14 = new Site();
        site14.setIcon(R.drawable.britishairlines);
        site14.setTitle("British Airways");
        site14.setUrl("https://www.britishairways.com/");
        siteList.add(site14);
        Site site15 = new Site();
        site15.setIcon(R.drawable.cheapflight);
        site15.setTitle("Cheap Flight");
        site15.setUrl("https://www.cheapflights.com/");
        siteList.add(site15);
        Site site16 = new Site();
        site16.setIcon(R.drawable.cheapoair);
        site16.setTitle("CheapOair");
        site16.setUrl("https://www.m.cheapoair.com/Cheap-Flights");
        siteList.add(site16);
        Site site17 = new Site();
        site17.setIcon(R.drawable.saudiairlines);
        site17.setTitle("Saudia");
        site17.setUrl("https://www.saudia.com/");
        siteList.add(site17);
        Site site18 = new Site();
        site18.setIcon(R.drawable.southwestairlines);
        site18.setTitle("Southwest Airlines");
        site18.setUrl("https://www.mobile.southwest.com");
        siteList.add(site18);
        Site site19 = new Site();
        site19.setIcon(R.drawable.wego);
        site19.setTitle("Wego");
        site19.setUrl("https://www.wego.com/");
        siteList.add(site19);

        // A single notification after all nineteen additions makes the grid lay itself out once.
        siteAdapter.notifyDataSetChanged();
    }

    /**
     * Appends twenty-two food-ordering entries in display order, then refreshes the adapter once
     * at the end.
     */
    private void addFood() {
        Site site1 = new Site();
        site1.setIcon(R.drawable.ubereats);
        site1.setTitle("Uber Eats");
        site1.setUrl("https://www.ubereats.com");
        siteList.add(site1);
        Site site2 = new Site();
        site2.setIcon(R.drawable.zomato);
        site2.setTitle("Zomato");
        site2.setUrl("https://www.zomato.com");
        siteList.add(site2);
        Site site3 = new Site();
        site3.setIcon(R.drawable.swiggy);
        site3.setTitle("Swiggy");
        site3.setUrl("https://www.swiggy.com");
        siteList.add(site3);
        Site site4 = new Site();
        site4.setIcon(R.drawable.behrouz);
        site4.setTitle("Behrouz");
        site4.setUrl("https://www.behrouzbiryani.com");
        siteList.add(site4);
        Site site5 = new Site();
        site5.setIcon(R.drawable.deliveroo);
        site5.setTitle("Deliveroo");
        site5.setUrl("https://www.deliveroo.co.uk");
        siteList.add(site5);
        Site site6 = new Site();
        site6.setIcon(R.drawable.delivery);
        site6.setTitle("Delivery");
        site6.setUrl("https://www.delivery.com");
        siteList.add(site6);
        Site site7 = new Site();
        site7.setIcon(R.drawable.deliveryhero);
        site7.setTitle("Delivery Hero");
        site7.setUrl("https://www.deliveryhero.com");
        siteList.add(site7);
        Site site8 = new Site();
        site8.setIcon(R.drawable.dominos);
        site8.setTitle("Dominos");
        site8.setUrl("https://www.dominos.com");
        siteList.add(site8);
        Site site9 = new Site();
        site9.setIcon(R.drawable.doordash);
        site9.setTitle("DoorDash");
        site9.setUrl("https://www.doordash.com");
        siteList.add(site9);
        Site site10 = new Site();
        site10.setIcon(R.drawable.fasoos);
        site10.setTitle("Faasos");
        site10.setUrl("https://www.order.faasos.io");
        siteList.add(site10);
        Site site11 = new Site();
        site11.setIcon(R.drawable.foodpanda);
        site11.setTitle("FoodPanda");
        site11.setUrl("https://www.foodpanda.com");
        siteList.add(site11);
        Site site12 = new Site();
        site12.setIcon(R.drawable.freshmenu);
        site12.setTitle("Fresh Menu");
        site12.setUrl("https://www.freshmenu.com");
        siteList.add(site12);
        Site site13 = new Site();
        site13.setIcon(R.drawable.irctcfood);
        site13.setTitle("IRCTC eCatering");
        site13.setUrl("https://www.ecatering.irctc.co.in");
        siteList.add(site13);
        Site site14 = new Site();
        site14.setIcon(R.drawable.justeat);
        site14.setTitle("Just Eat");
        site14.setUrl("https://www.just-eat.com");
        siteList.add(site14);
        Site site15 = new Site();
        site15.setIcon(R.drawable.kfc);
        site15.setTitle("KFC");
        site15.setUrl("https://www.kfc.com");
        siteList.add(site15);
        Site site16 = new Site();
        site16.setIcon(R.drawable.mcdonalds);
        site16.setTitle("McDonald's");
        site16.setUrl("https://www.mcdonalds.com");
        siteList.add(site16);
        Site site17 = new Site();
        site17.setIcon(R.drawable.pizzahut);
        site17.setTitle("Pizza Hut");
        site17.setUrl("https://www.pizzahut.com");
        siteList.add(site17);
        Site site18 = new Site();
        site18.setIcon(R.drawable.postmates);
        site18.setTitle("Postmates");
        site18.setUrl("https://www.postmates.com");
        siteList.add(site18);
        Site site19 = new Site();
        site19.setIcon(R.drawable.seamless);
        site19.setTitle("Seamless");
        site19.setUrl("https://www.seamless.com");
        siteList.add(site19);
        Site site20 = new Site();
        site20.setIcon(R.drawable.starbucks);
        site20.setTitle("Starbucks");
        site20.setUrl("https://www.starbucks.com");
        siteList.add(site20);
        Site site21 = new Site();
        site21.setIcon(R.drawable.subway);
        site21.setTitle("Subway");
        site21.setUrl("https://www.subway.com");
        siteList.add(site21);
        Site site22 = new Site();
        site22.setIcon(R.drawable.takeaway);
        site22.setTitle("Take Away");
        site22.setUrl("https://www.takeway.com");
        siteList.add(site22);
        // Refreshes the grid after the last food entry has been added, so all twenty-two tiles
        // appear together.
        siteAdapter.notifyDataSetChanged();
    }

    /**
     * Appends twenty-six hotel and trip entries; several of these drawables also serve as icons in
     * the cab and flight lists, so changing one of those icons changes it in every category that
     * uses it.
     */
    private void addTravel() {
        Site site1 = new Site();
        site1.setIcon(R.drawable.ic_oyo);
        site1.setTitle("OYO");
        site1.setUrl("https://www.oyorooms.com");
        siteList.add(site1);
        Site site2 = new Site();
        site2.setIcon(R.drawable.ic_yatra);
        site2.setTitle("Yatra");
        site2.setUrl("https://www.yatra.com");
        siteList.add(site2);
        Site site3 = new Site();
        site3.setIcon(R.drawable.ic_mmt);
        site3.setTitle("MakeMyTrip");
        site3.setUrl("https://www.makemytrip.com");
        siteList.add(site3);
        Site site4 = new Site();
        site4.setIcon(R.drawable.ic_goibibo);
        site4.setTitle("Goibibo");
        site4.setUrl("https://www.goibibo.com");
        siteList.add(site4);
        Site site5 = new Site();
        site5.setIcon(R.drawable.ic_tripadvisior);
        site5.setTitle("Trip Advisor");
        site5.setUrl("https://www.tripadvisor.com");
        siteList.add(site5);
        Site site6 = new Site();
        site6.setIcon(R.drawable.ic_cleartrip);
        site6.setTitle("ClearTrip");
        site6.setUrl("https://www.cleartrip.com");
        siteList.add(site6);
        Site site7 = new Site();
        site7.setIcon(R.drawable.ic_trivago);
        site7.setTitle("Trivago");
        site7.setUrl("https://www.trivago.com");
        siteList.add(site7);
        Site site8 = new Site();
        site8.setIcon(R.drawable.ic_fabhotels);
        site8.setTitle("Fab Hotels");
        site8.setUrl("https://www.fabhotels.com");
        siteList.add(site8);
        Site site9 = new Site();
        site9.setIcon(R.drawable.ic_travelguru);
        site9.setTitle("Travel Guru");
        site9.setUrl("https://www.travelguru.com");
        siteList.add(site9);
        Site site10 = new Site();
        site10.setIcon(R.drawable.ic_expedia);
        site10.setTitle("Expedia");
        site10.setUrl("https://www.expedia.co.in");
        siteList.add(site10);
        Site site11 = new Site();
        site11.setIcon(R.drawable.ic_kayak);
        site11.setTitle("Kayak");
        site11.setUrl("https://www.kayak.co.in");
        siteList.add(site11);
        Site site12 = new Site();
        site12.setIcon(R.drawable.ic_bookingcom);
        site12.setTitle("Booking.com");
        site12.setUrl("https://www.booking.com");
        siteList.add(site12);
        Site site13 = new Site();
        site13.setIcon(R.drawable.ic_airbnb);
        site13.setTitle("Airbnb");
        site13.setUrl("https://www.airbnb.com");
        siteList.add(site13);
        Site site14 = new Site();
        site14.setIcon(R.drawable.homeaway);
        site14.setTitle("Home Away");
        site14.setUrl("https://www.homeaway.com");
        siteList.add(site14);
        Site site15 = new Site();
        site15.setIcon(R.drawable.hotels);
        site15.setTitle("Hotels.com");
        site15.setUrl("https://www.hotels.com");
        siteList.add(site15);
        Site site16 = new Site();
        site16.setIcon(R.drawable.hotwire);
        site16.setTitle("Hotwire");
        site16.setUrl("https://www.hotwire.com");
        siteList.add(site16);
        Site site17 = new Site();
        site17.setIcon(R.drawable.lonelyplanet);
        site17.setTitle("Lonely Planet");
        site17.setUrl("https://www.lonelyplanet.com");
        siteList.add(site17);
        Site site18 = new Site();
        site18.setIcon(R.drawable.orbitz);
        site18.setTitle("Orbitz");
        site18.setUrl("https://www.orbitz.com/");
        siteList.add(site18);
        Site site19 = new Site();
        site19.setIcon(R.drawable.priceline);
        site19.setTitle("Priceline");
        site19.setUrl("https://www.priceline.com/");
        siteList.add(site19);
        Site site20 = new Site();
        site20.setIcon(R.drawable.skyscanner);
        site20.setTitle("Skyscanner");
        site20.setUrl("https://www.skyscanner.com/");
        siteList.add(site20);
        Site site21 = new Site();
        site21.setIcon(R.drawable.travelocity);
        site21.setTitle("Travelocity");
        site21.setUrl("https://www.travelocity.com/");
        siteList.add(site21);
        Site site22 = new Site();
        site22.setIcon(R.drawable.traveloka);
        site22.setTitle("Traveloka");
        site22.setUrl("https://www.m.traveloka.com/");
        siteList.add(site22);
        Site site23 = new Site();
        site23.setIcon(R.drawable.travelzoo);
        site23.setTitle("TravelZoo");
        site23.setUrl("https://www.travelzoo.com/");
        siteList.add(site23);
        Site site24 = new Site();
        site24.setIcon(R.drawable.viator);
        site24.setTitle("Viator");
        site24.setUrl("https://www.viator.com/");
        siteList.add(site24);
        Site site25 = new Site();
        site25.setIcon(R.drawable.hotelscombined);
        site25.setTitle("HotelsCombined");
        site25.setUrl("https://www.hotelscombined.com/");
        siteList.add(site25);
        Site site26 = new Site();
        site26.setIcon(R.drawable.hoteltonigt);
        site26.setTitle("HotelTonight");
        site26.setUrl("https://www.hoteltonight.com/");
        siteList.add(site26);

        // Refreshes the grid once after all twenty-six travel entries have been added.
        siteAdapter.notifyDataSetChanged();
    }

    /**
     * Appends eight railway-app entries; the second entry uses the same address string as the
     * first entry added by addIrctcServices.
     */
    private void addAllRailway() {
        Site site1 = new Site();
        site1.setIcon(R.drawable.irctc);
        site1.setTitle("IRCTC");
        site1.setUrl("https://www.irctc.co.in");
        siteList.add(site1);
        Site site2 = new Site();
        site2.setIcon(R.drawable.ic_train);
        site2.setTitle("UTS");
        site2.setUrl("https://www.utsonmobile.indianrail.gov.in/RDS/login;jsessionid=DDE0397574A4FD2DF86E3359CECF17A1?0");
        siteList.add(site2);
        Site site3 = new Site();
        site3.setIcon(R.drawable.ixigo);
        site3.setTitle("ixigo");
        site3.setUrl("https://www.ixigo.com/trains");
        siteList.add(site3);
        Site site4 = new Site();
        site4.setIcon(R.drawable.railyatri);
        site4.setTitle("RailYatri");
        site4.setUrl("https://www.railyatri.in/m");
        siteList.add(site4);
        Site site5 = new Site();
        site5.setIcon(R.drawable.ic_goibibo);
        site5.setTitle("Go ibibo");
        site5.setUrl("https://www.goibibo.trains.com");
        siteList.add(site5);
        Site site6 = new Site();
        site6.setIcon(R.drawable.confirmtkt);
        site6.setTitle("ConfirmTkt");
        site6.setUrl("https://www.confirmtkt.com");
        siteList.add(site6);
        Site site7 = new Site();
        site7.setIcon(R.drawable.trainman);
        site7.setTitle("TrainMan");
        site7.setUrl("https://www.trainman.in");
        siteList.add(site7);
        Site site8 = new Site();
        site8.setIcon(R.drawable.paytmtravek);
        site8.setTitle("Paytm Travel");
        site8.setUrl("https://www.paytm.com/train-tickets");
        siteList.add(site8);

        // Refreshes the grid after the eight railway entries have been added.
        siteAdapter.notifyDataSetChanged();
    }

    /**
     * Appends eighteen entries that open booking and enquiry pages of the rail services; ic_train
     * is used for two entries and ic_schedule for two others, so those tiles are told apart only
     * by their labels.
     */
    private void addIrctcServices() {
        Site site1 = new Site();
        site1.setTitle("UTS Ticket Booking");
        site1.setIcon(R.drawable.ic_train);
        site1.setUrl("https://www.utsonmobile.indianrail.gov.in/RDS/login;jsessionid=DDE0397574A4FD2DF86E3359CECF17A1?0");
        siteList.add(site1);
        Site site2 = new Site();
        site2.setTitle("IRCTC Ticket Booking");
        site2.setIcon(R.drawable.irctc);
        site2.setUrl("https://www.irctc.co.in/nget/train-booking");
        siteList.add(site2);
        Site site3 = new Site();
        site3.setTitle("AIR Ticket Booking");
        site3.setIcon(R.drawable.ic_flight);
        site3.setUrl("https://www.air.irctc.co.in/");
        siteList.add(site3);
        Site site4 = new Site();
        site4.setTitle("Book Retiring Room");
        site4.setIcon(R.drawable.ic_home);
        site4.setUrl("https://www.rr.irctctourism.com/#/accommodation/in/ACBooklogin");
        siteList.add(site4);
        Site site5 = new Site();
        site5.setTitle("Order Food");
        site5.setIcon(R.drawable.ic_food);
        site5.setUrl("https://www.ecatering.irctc.co.in/");
        siteList.add(site5);
        Site site6 = new Site();
        site6.setTitle("Book Hotel");
        site6.setIcon(R.drawable.ic_hotel);
        site6.setUrl("https://www.hotel.irctctourism.com/hotels");
        siteList.add(site6);
        Site site7 = new Site();
        site7.setIcon(R.drawable.ic_action_name);
        site7.setTitle("Search Your Train");
        site7.setUrl("https://enquiry.indianrail.gov.in/xyzabc/e_index.jsp");
        siteList.add(site7);
        Site site8 = new Site();
        site8.setIcon(R.drawable.ic_info);
        site8.setTitle("PNR Check Status");
        // This entry and the last one in this method use plain http rather than https; the Custom
        // Tab opens each address exactly as it is written here.
        site8.setUrl("http://www.indianrail.gov.in/enquiry/PnrEnquiry.html?locale=en");
        siteList.add(site8);
        Site site9 = new Site();
        site9.setIcon(R.drawable.ic_schedule);
        site9.setTitle("Train Schedule");
        site9.setUrl("https://enquiry.indianrail.gov.in/xyzabc/e_trainSchedule.jsp");
        siteList.add(site9);
        Site site10 = new Site();
        site10.setIcon(R.drawable.ic_live);
        site10.setTitle("Live Stations");
        site10.setUrl("https://enquiry.indianrail.gov.in/xyzabc/e_liveStation.jsp");
        siteList.add(site10);
        Site site11 = new Site();
        site11.setIcon(R.drawable.ic_between);
        site11.setTitle("Trains Between Station");
        site11.setUrl("https://enquiry.indianrail.gov.in/xyzabc/e_trainsBwStns.jsp");
        siteList.add(site11);

        Site site12 = new Site();
        site12.setIcon(R.drawable.ic_reschedule);
        site12.setTitle("Reschedule Train");
        site12.setUrl("https://enquiry.indianrail.gov.in/xyzabc/RescheduledTrains?scrnSize=s&langFile=props.hi-in");
        siteList.add(site12);
        Site site13 = new Site();
        site13.setIcon(R.drawable.ic_cancel);
        site13.setTitle("Cancelled Train");
        site13.setUrl("https://enquiry.indianrail.gov.in/xyzabc/CancelledTrains?scrnSize=s&langFile=props.hi-in");
        siteList.add(site13);
        Site site14 = new Site();
        site14.setIcon(R.drawable.ic_diverted);
        site14.setTitle("Diverted Train");
        site14.setUrl("https://enquiry.indianrail.gov.in/xyzabc/DivertedTrains?scrnSize=s&langFile=props.hi-in");
        siteList.add(site14);
        Site site15 = new Site();
        site15.setIcon(R.drawable.ic_schedule);
        site15.setTitle("Delay Train");
        site15.setUrl("https://enquiry.indianrail.gov.in/xyzabc/e_trainAvgDelay.jsp");
        siteList.add(site15);
        Site site16 = new Site();
        site16.setIcon(R.drawable.ic_train);
        site16.setTitle("Special Trains");
        site16.setUrl("https://enquiry.indianrail.gov.in/xyzabc/SplTrains?scrnSize=s&langFile=props.hi-in");
        siteList.add(site16);
        Site site17 = new Site();
        site17.setIcon(R.drawable.ic_heritage);
        site17.setTitle("Heritage Trains");
        site17.setUrl("https://enquiry.indianrail.gov.in/xyzabc/HeritageTrains?scrnSize=s&langFile=props.hi-in&selHrtgStns=ALL");
        siteList.add(site17);
        Site site18 = new Site();
        site18.setIcon(R.drawable.ic_how);
        site18.setTitle("How to Book Tatkal");
        site18.setUrl("http://contents.irctc.co.in/en/TatkalSite.html");
        siteList.add(site18);
    }

    /**
     * Builds a new Custom Tab on every tap and opens it at the tapped Site's address; the address
     * comes from the Site object itself, so the list position is not needed to look it up.
     */
    @Override
    public void onSiteClicked(int position, Site site) {
        CustomTabsIntent.Builder customTabsIntentBuilder = new CustomTabsIntent.Builder();
        // Shows the page title in the tab's toolbar instead of only the bare address.
        customTabsIntentBuilder.setShowTitle(true);
        // Context.getColor(int) exists only from API 23 (M) onward; on older devices the colour is
        // read through Resources.getColor, which those versions still provide.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            customTabsIntentBuilder.setToolbarColor(getColor(R.color.colorPrimary));
        } else {
            customTabsIntentBuilder.setToolbarColor(this.getResources().getColor(R.color.colorPrimary));
        }
        CustomTabsIntent customTabsIntent = customTabsIntentBuilder.build();
        // Uri.parse does no validation, so the address string is passed to the tab as written;
        // pressing back in the tab returns to this grid.
        customTabsIntent.launchUrl(this, Uri.parse(site.getUrl()));
    }

    /**
     * Runs on every start, including when the user returns from the settings page or from a Custom
     * Tab, so the permission check repeats each time this screen comes back into view.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Enters the block only when at least one of the four permissions is missing; when all
        // four are granted it skips straight to creating the folder.
        if (ActivityCompat.checkSelfPermission(this, permissionRequired[0]) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, permissionRequired[1]) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, permissionRequired[2]) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, permissionRequired[3]) != PackageManager.PERMISSION_GRANTED) {
            // The rationale check is true when the user has denied a permission before without
            // blocking further prompts; in that case the code only logs a message and relies on
            // the request below to ask again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionRequired[0]) || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionRequired[1]) || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionRequired[2]) || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionRequired[3])) {
                Log.e("onStart ", "Permission Allow");
            } else if (permissionStatus.getBoolean(permissionRequired[0], false)) {
                sentToSettings = true;
                // Opens this app's own details page in system settings, found through a package:
                // URI built from this app's package name.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                // The toast and the dialog both appear on top of this activity while the settings
                // page is being started, so the dialog is still waiting when the user returns.
                Toast.makeText(this, "Allow Storage Permission", Toast.LENGTH_LONG).show();
                permissionDialog();
            }
            // Runs whenever any permission is missing, including after the settings branch; for
            // permissions the user has blocked, the system returns a denial without showing its
            // own prompt.
            ActivityCompat.requestPermissions(this, permissionRequired, STORAGE_PERMISSION_CODE);
            // The flag stored here sends a later start with permissions still missing to settings.
            permissionStatus.edit().putBoolean(permissionRequired[0], true).apply();
        }
        // Creates the folder at the root of shared external storage on every start, whether or not
        // storage permission has been granted; the result of mkdirs is ignored, so a failure here
        // produces no message.
        File file = new File(Environment.getExternalStorageDirectory(), "RaliwayTicketBooking");
        // The exists check avoids calling mkdirs when the folder is already present; mkdirs also
        // creates any missing parent directories.
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Called asynchronously after the system prompt closes; filtering on STORAGE_PERMISSION_CODE
     * ignores results for any other request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // Checks each result in turn, so four denials can queue four separate toasts; an empty
            // result array, which occurs when the prompt is interrupted, skips the loop and shows
            // nothing.
            for(int i = 0; i < grantResults.length;i ++) {
                if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("onPermission", "Access");
                } else {
                    // The same storage message is shown even when the denied entry is one of the
                    // two location permissions.
                    Toast.makeText(this, "Allow Storage Permission for downloading", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Offers two choices: the positive button opens this app's settings page and dismisses the
     * dialog so the activity stays underneath, while the negative button closes the whole activity
     * and returns to the previous screen.
     */
    private void permissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(OptionsActivity.this);
        builder.setTitle("Allow Permission!");
        builder.setMessage("Allow Storage Permission");
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                // Uses startActivity rather than startActivityForResult, so unlike the launch in
                // onStart this one carries no request code.
                startActivity(intent);
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Back", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // finish() closes this activity entirely, which also removes the dialog along with
                // it.
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * The Up arrow finishes the activity; the call still passes on to the superclass and returns
     * its result, and any other menu item is handled by the superclass unchanged.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
