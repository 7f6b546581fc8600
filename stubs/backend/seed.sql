-- Seed data of the backend stand-in (see schema.sql). A few rows in every table the app reads.
--
-- Users (login_type 1 = EO member, username = EO Global ID; 2 = spouse, username = email):
--   EO1001 / member123    Arjun Mehta   arjun.mehta@example.com   member, with spouse Priya
--   EO1002 / member456    Lena Fischer  lena.fischer@example.com  member, without spouse
--   EO1003 / member789    Kenji Sato    kenji.sato@example.com    member, no device token yet
--   priya.mehta@example.com / spouse123   Priya Mehta (spouse of Arjun)
--
-- The event days are 03/09/18, 03/10/18 and 03/11/18 (+03/12/18), as the app's screens ask.
-- Event 2 ("Leadership Fireside Chat", speaker Ravi Menon) runs from 2020 to 2099, so questions
-- to Ravi Menon are accepted; Clara Jensen's only event has ended, so questions to her are not.
-- Pictures point at seed-*.png under /files/, which the stand-in draws as solid squares.

INSERT INTO user_details VALUES
 (1, 'Arjun Mehta', 'arjun.mehta@example.com', 'eo', 'http://127.0.0.1:8089/files/seed-arjun.png', '+91 98100 11111', 'Delhi', 'Mehta Textiles', 'fcm-arjun-0001', 'With Spouse', 'EO1001', 'member123', 'priya.mehta@example.com', 'android'),
 (2, 'Priya Mehta', 'priya.mehta@example.com', 'spouse', 'http://127.0.0.1:8089/files/seed-priya.png', '+91 98100 22222', 'Delhi', 'Studio Priya', 'fcm-priya-0002', 'With Spouse', NULL, 'spouse123', 'arjun.mehta@example.com', 'android'),
 (3, 'Lena Fischer', 'lena.fischer@example.com', 'eo', 'http://127.0.0.1:8089/files/seed-lena.png', '+49 151 0000 3333', 'Berlin', 'Fischer Robotics', 'fcm-lena-0003', 'Without Spouse', 'EO1002', 'member456', NULL, 'android'),
 (4, 'Kenji Sato', 'kenji.sato@example.com', 'eo', 'http://127.0.0.1:8089/files/seed-kenji.png', '+81 90 0000 4444', 'Tokyo', 'Sato Logistics', NULL, 'Without Spouse', 'EO1003', 'member789', NULL, NULL);

INSERT INTO my_profile VALUES
 (1, 'arjun.mehta@example.com', 'eo', 'arjun', 'mehta', 'http://127.0.0.1:8089/files/seed-arjun.png', 'Delhi', 'Mehta Textiles', '+91 98100 11111'),
 (2, 'priya.mehta@example.com', 'spouse', 'priya', 'mehta', 'http://127.0.0.1:8089/files/seed-priya.png', 'Delhi', 'Studio Priya', '+91 98100 22222'),
 (3, 'lena.fischer@example.com', 'eo', 'lena', 'fischer', 'http://127.0.0.1:8089/files/seed-lena.png', 'Berlin', 'Fischer Robotics', '+49 151 0000 3333'),
 (4, 'kenji.sato@example.com', 'eo', 'kenji', 'sato', 'http://127.0.0.1:8089/files/seed-kenji.png', 'Tokyo', 'Sato Logistics', '+81 90 0000 4444');

INSERT INTO tie_post_status VALUES
 (1, 'arjun.mehta@example.com', 'eo', 'Landed in Jaipur! Who is coming to the welcome dinner?', 'http://127.0.0.1:8089/files/seed-post-1.png', 2, 1, 1, '03/08/18 18:20'),
 (2, 'lena.fischer@example.com', 'eo', 'Great panel on scaling family businesses.', '', 1, 2, 1, '03/09/18 11:05'),
 (3, 'priya.mehta@example.com', 'spouse', 'The block-printing workshop was wonderful.', 'http://127.0.0.1:8089/files/seed-post-3.png', 1, 0, 1, '03/09/18 16:40'),
 (4, 'arjun.mehta@example.com', 'eo', 'Morning yoga by the lake, 6:30 tomorrow.', '', 0, 0, 1, '03/10/18 07:10');

INSERT INTO tie_post_likes VALUES
 (1, 'lena.fischer@example.com', 'eo', 1, '03/08/18 19:00'),
 (1, 'priya.mehta@example.com', 'spouse', 1, '03/08/18 19:30'),
 (2, 'arjun.mehta@example.com', 'eo', 1, '03/09/18 12:00'),
 (3, 'arjun.mehta@example.com', 'eo', 1, '03/09/18 17:00');

INSERT INTO tie_post_comments VALUES
 (1, 1, 'lena.fischer@example.com', 'eo', 'See you there!', 1, '03/08/18 19:02'),
 (2, 2, 'arjun.mehta@example.com', 'eo', 'Agreed, very practical.', 1, '03/09/18 12:01'),
 (3, 2, 'priya.mehta@example.com', 'spouse', 'Wish I had been there.', 1, '03/09/18 12:30');

INSERT INTO _post_reports VALUES
 (1, 'post', 4, 'kenji.sato@example.com', 'eo', '03/10/18 08:00');

INSERT INTO tie_eo_members VALUES
 (1, 'arjun mehta', 'arjun.mehta@example.com', 'http://127.0.0.1:8089/files/seed-arjun.png', '+91 98100 11111', 'Mehta Textiles', 'Delhi', 'yes', 'Priya Mehta', 'Studio Priya', 'http://127.0.0.1:8089/files/seed-priya.png'),
 (2, 'lena fischer', 'lena.fischer@example.com', 'http://127.0.0.1:8089/files/seed-lena.png', '+49 151 0000 3333', 'Fischer Robotics', 'Berlin', 'yes', '', '', ''),
 (3, 'kenji sato', 'kenji.sato@example.com', 'http://127.0.0.1:8089/files/seed-kenji.png', '+81 90 0000 4444', 'Sato Logistics', 'Tokyo', 'yes', '', '', ''),
 (4, 'sofia costa', 'sofia.costa@example.com', 'http://127.0.0.1:8089/files/seed-sofia.png', '+351 91 000 5555', 'Costa Wines', 'Lisbon', 'no', '', '', '');

INSERT INTO my_messages VALUES
 (1, 'Hi Lena, are you joining the heritage walk?', 'arjun.mehta@example.com', 'lena.fischer@example.com', '03/09/18 10:15', 1),
 (2, 'Yes! See you at the bus at three.', 'lena.fischer@example.com', 'arjun.mehta@example.com', '03/09/18 10:32', 0),
 (3, 'Welcome to the event, Kenji!', 'lena.fischer@example.com', 'kenji.sato@example.com', '03/08/18 10:00', 1);

INSERT INTO my_notifications VALUES
 (1, 'notification', '2', 'lena.fischer@example.com', 'liked your post', '', '', '03/08/18 19:00', '1', 'arjun.mehta@example.com'),
 (2, 'notification', '1', 'lena.fischer@example.com', 'sent you a message', '', '', '03/09/18 10:32', '', 'arjun.mehta@example.com'),
 (3, 'notification', '7', 'Host Team', 'The gala dinner starts at 19:00', '', '', '03/11/18 09:00', '3', ''),
 (4, 'alert', '', 'Host Team', '', 'Buses to the fort leave at 05:15 from the main lobby.', 'Transport', '03/09/18 21:00', '', '');

INSERT INTO tie_sponsors VALUES
 (1, 'Saffron Bank', 'Meera Kapoor', 'Head of Partnerships', 'https://saffron-bank.example.com', 'Platinum Sponsor', 'http://127.0.0.1:8089/files/seed-sponsor-1.png', '<p>Banking partner of the event.</p>', 0, 1),
 (2, 'Indigo Air', 'Tom Baker', 'Regional Director', 'https://indigo-air.example.com', 'Travel Partner', 'http://127.0.0.1:8089/files/seed-sponsor-2.png', '<p>Official airline of the event.</p>', 0, 1),
 (3, 'Lotus Spa', 'Anita Rao', 'Owner', 'https://lotus-spa.example.com', 'Offer Partner', 'http://127.0.0.1:8089/files/seed-sponsor-3.png', '<p>Spa in the host hotel.</p>', 1, 1);

INSERT INTO tie_all_events VALUES
 (1, 'Opening Keynote', '<p>Welcome and keynote on building companies that last.</p>', 'Durbar Hall', 'http://127.0.0.1:8089/files/seed-event-1.png', '03/09/18', '03/09/18 10:00', '03/09/18 11:30', 1, 1),
 (2, 'Leadership Fireside Chat', '<p>An open conversation on leading through change.</p>', 'Sheesh Mahal Lawn', 'http://127.0.0.1:8089/files/seed-event-2.png', '03/10/18', '01/01/2020 00:00', '12/31/2099 23:59', 2, 1),
 (3, 'Gala Dinner', '<p>Dinner and music under the stars.</p>', 'Lake Terrace', 'http://127.0.0.1:8089/files/seed-event-3.png', '03/11/18', '03/11/18 19:00', '03/11/18 23:00', 1, 1),
 (4, 'Farewell Brunch', '<p>Goodbyes over brunch.</p>', 'Garden Court', 'http://127.0.0.1:8089/files/seed-event-4.png', '03/12/18', '03/12/18 10:00', '03/12/18 12:00', 2, 1);

INSERT INTO tie_speakers VALUES
 (1, 'ravi menon', 'Menon Ventures', 'Founder and CEO', 'Bengaluru', '<p>Ravi has built three companies in logistics and retail.</p>', 'http://127.0.0.1:8089/files/seed-speaker-1.png', '10/03/2018 10:00', 1, 1),
 (2, 'clara jensen', 'Nordlys Design', 'Chief Designer', 'Copenhagen', '<p>Clara leads a studio of forty designers.</p>', 'http://127.0.0.1:8089/files/seed-speaker-2.png', '09/03/2018 10:00', 2, 1);

INSERT INTO tie_speaker_events VALUES (1, 1), (1, 2), (2, 1);

INSERT INTO speaker_queries VALUES
 (1, 'arjun.mehta@example.com', '1', 'eo', 'How did you find your first investors?', 'open', '03/10/18 10:40');

INSERT INTO tie_departments VALUES (1, 'Registration Desk'), (2, 'Travel and Transport');

INSERT INTO tie_experts VALUES
 (1, 'neha sharma', 'neha.sharma@example.com', '+91 98100 66666', 'http://127.0.0.1:8089/files/seed-expert-1.png', 'registration@example.com', 1, 1, 1),
 (2, 'david okafor', 'david.okafor@example.com', '+91 98100 77777', 'http://127.0.0.1:8089/files/seed-expert-2.png', 'travel@example.com', 2, 2, 1);

INSERT INTO expert_queries VALUES
 (1, 'arjun.mehta@example.com', 'neha.sharma@example.com', 'eo', 'Can I change my workshop slot?', 'open', '03/09/18 09:00'),
 (2, 'lena.fischer@example.com', 'david.okafor@example.com', 'eo', 'Is there an airport pickup on the 12th?', 'closed', '03/08/18 14:00');

INSERT INTO expert_query_chats VALUES
 (1, 1, 'Which slot would you prefer?', 'neha.sharma@example.com', 'arjun.mehta@example.com', '03/09/18 09:05', 'eo'),
 (2, 1, 'The afternoon one, please.', 'arjun.mehta@example.com', 'neha.sharma@example.com', '03/09/18 09:07', 'eo');

INSERT INTO concierge_queries VALUES
 (1, 'arjun.mehta@example.com', 'concierge', 'eo', 'Please book a table for four at the rooftop restaurant.', 'open', '03/09/18 17:00'),
 (2, 'priya.mehta@example.com', 'concierge', 'spouse', 'Is there a pharmacy nearby?', 'closed', '03/08/18 12:00');

INSERT INTO concierge_query_chats VALUES
 (1, 1, 'Done: 20:30 tonight, table for four.', 'concierge', 'arjun.mehta@example.com', '03/09/18 17:20', 'eo'),
 (2, 1, 'Thank you!', 'arjun.mehta@example.com', 'concierge', '03/09/18 17:25', 'eo');

INSERT INTO tie_offsites VALUES
 (1, 'Heritage Walk', 'The old city with a local historian', '<p>A three-hour walk through the bazaars and stepwells of the old city.</p>', 'http://127.0.0.1:8089/files/seed-offsite-1.png', '03/09/18', '03/09/18 15:00', '03/09/18 18:00', 1),
 (2, 'Fort Sunrise Trip', 'Sunrise over the hill fort', '<p>Bus to the fort at dawn, breakfast on the ramparts.</p>', 'http://127.0.0.1:8089/files/seed-offsite-2.png', '03/10/18', '03/10/18 05:30', '03/10/18 09:00', 1);

INSERT INTO tie_offsite_bookings VALUES
 (1, 1, 'arjun.mehta@example.com', 'No'),
 (2, 1, 'arjun.mehta@example.com', 'Yes'),
 (3, 2, 'lena.fischer@example.com', 'No');

INSERT INTO tie_all_offers VALUES
 (1, 3, 'Lotus Spa', '20% off spa treatments', '<p>Show your badge at the spa desk.</p>', 'http://127.0.0.1:8089/files/seed-offer-1.png', 1),
 (2, 2, 'Indigo Air', 'Free seat upgrade', '<p>On flights booked with the event code.</p>', 'http://127.0.0.1:8089/files/seed-offer-2.png', 1);

INSERT INTO tie_exhibitors VALUES
 (1, 'Jaipur Block Prints', 'https://blockprints.example.com', 'http://127.0.0.1:8089/files/seed-exhibitor-1.png', '<p>Hand-printed textiles.</p>', 1, 1),
 (2, 'Blue Pottery Studio', 'https://bluepottery.example.com', 'http://127.0.0.1:8089/files/seed-exhibitor-2.png', '<p>Glazed pottery made on site.</p>', 2, 1);

INSERT INTO tie_gallery VALUES
 (1, 'http://127.0.0.1:8089/files/seed-gallery-1.png', 1),
 (2, 'http://127.0.0.1:8089/files/seed-gallery-2.png', 1),
 (3, 'http://127.0.0.1:8089/files/seed-gallery-3.png', 1);

INSERT INTO tie_all_faq VALUES
 (1, 'Where do I collect my badge?', 'At the registration desk in the main lobby.', 1),
 (2, 'Is there Wi-Fi at the venue?', 'Yes, the network name and password are on your badge.', 1),
 (3, 'Can my spouse join the offsites?', 'Yes, book a place for your spouse at the help desk.', 1);

INSERT INTO tie_all_alerts VALUES
 (1, 'Transport', 'Buses to the fort leave at 05:15 from the main lobby.', '03/09/18 21:00', 1),
 (2, 'Weather', 'Evenings are cool: bring a light jacket.', '03/08/18 08:00', 1);

INSERT INTO tie_rr_lounge VALUES
 (1, '<p>The lounge is open from 08:00 to 22:00 with coffee, snacks and quiet corners.</p>', 'http://127.0.0.1:8089/files/seed-lounge.png', 'http://127.0.0.1:8089/files/seed-lounge-map.png');

INSERT INTO tie_food_menu VALUES
 (1, '03/09/18', 'lunch', '03/09/18 13:00', '03/09/18 14:30', '<ul><li>Dal baati churma</li><li>Gatte ki sabzi</li></ul>', '<ul><li>Laal maas</li><li>Chicken tikka</li></ul>', 1),
 (2, '03/09/18', 'dinner', '03/09/18 19:30', '03/09/18 22:00', '<ul><li>Paneer makhani</li></ul>', '<ul><li>Mutton biryani</li></ul>', 1),
 (3, '03/10/18', 'lunch', '03/10/18 13:00', '03/10/18 14:30', '<ul><li>Ker sangri</li></ul>', '<ul><li>Fish curry</li></ul>', 1),
 (4, '03/11/18', 'lunch', '03/11/18 12:30', '03/11/18 14:00', '<ul><li>Thali</li></ul>', '<ul><li>Grilled chicken</li></ul>', 1);

INSERT INTO tie_cms_pages VALUES
 (1, 'dress-code', 'Dress Code', '<h3>Dress code</h3><p>Day 1: smart casual. Day 2: Indian ethnic. Gala dinner: black tie.</p>'),
 (2, 'terms', 'Terms and Conditions', '<p>Use of this app is limited to registered guests.</p>');

INSERT INTO tie_hotels VALUES
 (1, 'Lakeview Palace Hotel'), (2, 'Amber Fort Residency'), (3, 'City Garden Inn'), (4, 'Other');

INSERT INTO itinerary_details VALUES
 (1, 'arjun.mehta@example.com', 'eo', 'Lakeview Palace Hotel', 'text', 'With Spouse', '1', '', '', '', 'IA 101', 'IA 102', '03/08/18 09:30', '03/12/18 18:45', '03/08/18 13:00', '03/12/18 11:00', '03/01/18 10:00'),
 (2, 'priya.mehta@example.com', 'spouse', 'Lakeview Palace Hotel', 'text', 'With Spouse', '1', '', '', '', 'IA 101', 'IA 102', '03/08/18 09:30', '03/12/18 18:45', '03/08/18 13:00', '03/12/18 11:00', '03/01/18 10:00');
